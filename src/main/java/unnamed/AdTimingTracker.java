/*
 * Holds the AdStats and the reports of timing states: each report is a snapshot of the state's
 * stamps and click count.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdTimingTracker {
    public final Object lock = new Object();
    public final AdStats stats = new AdStats();
    public final ArrayList<Bundle> reports = new ArrayList<>();

    public void report(AdTimingState state) {
        Bundle snapshot = new Bundle();
        snapshot.putLong("request_start", state.requestStartTime);
        snapshot.putLong("first_frame", state.firstFrameTime);
        snapshot.putLong("paused", state.pausedTime);
        snapshot.putInt("clicks", state.clickCount);
        if (!state.clicks.isEmpty()) {
            ClickRecord last = state.clicks.getLast();
            snapshot.putLong("click", last.clickTime);
            snapshot.putLong("impression", last.impressionTime);
        }
        synchronized (lock) {
            reports.add(snapshot);
        }
    }
}
