/*
 * Pairs a DiffCallback with a kind byte, both fixed at construction.
 */
package unnamed;

public final class CancellableCollector {
    public final DiffCallback callback;
    public final byte kind;

    public CancellableCollector(DiffCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
