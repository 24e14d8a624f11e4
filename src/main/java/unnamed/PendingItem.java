/*
 * A queued value with the scope it was queued in.
 */
package unnamed;

public final class PendingItem {
    public final Object value;
    public final QueueScope scope;

    public PendingItem(Object value, QueueScope scope) {
        this.value = value;
        this.scope = scope;
    }
}
