/*
 * A change from one value to another.
 */
package unnamed;

public final class ValueTransition {
    public final SnapshotValue from;
    public final SnapshotValue to;

    public ValueTransition(SnapshotValue from, SnapshotValue to) {
        this.from = from;
        this.to = to;
    }
}
