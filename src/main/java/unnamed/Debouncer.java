package unnamed;

/** Lets an action through at most once per delayMillis. */
public final class Debouncer {
    public final long delayMillis;

    public Debouncer(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
