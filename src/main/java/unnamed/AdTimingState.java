/*
 * Timing data of one ad: request start, first frame, pause and the clicks, all -1 until
 * stamped, written under its lock.
 */
package unnamed;

import java.util.LinkedList;

public final class AdTimingState {
    public final Object lock = new Object();
    public final Clock clock;
    public final AdTimingTracker tracker;
    public final LinkedList<ClickRecord> clicks = new LinkedList<>();
    public long requestStartTime = -1;
    public long firstFrameTime = -1;
    public long pausedTime = -1;
    public int clickCount;

    public AdTimingState(Clock clock, AdTimingTracker tracker) {
        this.clock = clock;
        this.tracker = tracker;
    }
}
