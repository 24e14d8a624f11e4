/*
 * Counters of clicks, pauses and displays, raised under its lock.
 */
package unnamed;

public final class AdStats {
    public final Object lock = new Object();
    public int clickCount;
    public int pausedCount;
    public int displayCount;

    public void recordDisplay() {
        synchronized (lock) {
            displayCount++;
        }
    }
}
