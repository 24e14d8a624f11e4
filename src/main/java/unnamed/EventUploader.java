/*
 * Uploads stored events: the store holding them and the scheduler of uploads.
 */
package unnamed;

public final class EventUploader extends StoreOwner {
    public final Object scheduler;

    public EventUploader(Object store, Object scheduler) {
        super(store);
        this.scheduler = scheduler;
    }
}
