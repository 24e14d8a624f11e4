/*
 * One-method handle; callers use cancel() to stop the work.
 */
package unnamed;

public interface ScheduledTask {
    void cancel();
}
