/*
 * Owns an event store (a ResourceWriter).
 */
package unnamed;

public class StoreOwner {
    public final Object store;

    public StoreOwner(Object store) {
        this.store = store;
    }
}
