/*
 * One ad click with its click and impression stamps; -1 means not stamped yet.
 */
package unnamed;

public final class ClickRecord {
    public final AdTimingState owner;
    public long clickTime = -1;
    public long impressionTime = -1;

    public ClickRecord(AdTimingState owner) {
        this.owner = owner;
    }
}
