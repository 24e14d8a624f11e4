/*
 * Holds one mutable ScheduledTask reference, which is null until assigned.
 */
package unnamed;

public final class PressNode {
    public ScheduledTask pendingTask;
}
