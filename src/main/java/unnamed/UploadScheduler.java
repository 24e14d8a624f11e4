/*
 * Schedules an upload of the events stored for one event context.
 */
package unnamed;

public interface UploadScheduler {
    void schedule(EventContext context, int attempt, boolean force);
}
