/*
 * Turns ad lifecycle callbacks into timing data held in one shared AdTimingState. Each handled
 * callback takes the state's lock and then, depending on the event, stamps
 * SystemClock.elapsedRealtime() into the state or a ClickRecord, raises counters in the tracker's
 * AdStats, or asks the tracker to report the state. A requestStartTime of -1 means no request has
 * started, and until onRequestStarted sets it the click, first-frame, impression and pause stamps
 * are skipped. Nested locks are taken state first, then tracker, then stats, an order new
 * callbacks should keep to avoid deadlock.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.ads.internal.client.zza;

import java.util.LinkedList;

public final class AdTimingListener implements AdLifecycleListener, zza, AdImpressionListener, AdVideoListener, AdEventListener, AdRequestListener {

    /**
     * In this class it is read only by onRequestStarted, cast to DefaultClock; the time itself
     * comes from SystemClock, not from this object.
     */
    public final Clock clock;
    /**
     * Every write this class makes to the state happens while holding the state's lock.
     */
    public final AdTimingState state;

    public AdTimingListener(Clock clock, AdTimingState state) {
        this.clock = clock;
        this.state = state;
    }

    @Override
    public final void onAdClicked() {
        AdTimingState timing = this.state;
        synchronized (timing.lock) {
            if (timing.requestStartTime != -1) {
                ClickRecord click = new ClickRecord(timing);
                ((DefaultClock) click.owner.clock).getClass();
                // The cast above throws ClassCastException for any clock that is not a
                // DefaultClock, and getClass() throws on a null one.
                click.clickTime = SystemClock.elapsedRealtime();
                timing.clicks.add(click);
                timing.clickCount++;
                AdTimingTracker tracker = timing.tracker;
                synchronized (tracker.lock) {
                    AdStats stats = tracker.stats;
                    synchronized (stats.lock) {
                        stats.clickCount++;
                    }
                }
                // The report runs after the tracker and stats locks are released but while the
                // state lock is still held, so the new click and both counts are reported
                // together.
                tracker.report(timing);
            }
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdCompleted() {
    }

    @Override
    public final void onAdDismissed(AdDisplayer displayer) {
        AdTimingState timing = this.state;
        synchronized (timing.lock) {
            AdTimingTracker tracker = timing.tracker;
            synchronized (tracker.lock) {
                tracker.stats.recordDisplay();
            }
        }
    }

    @Override
    public final void onAdEvent(AdEvent event, String name, String value) {
    }

    @Override
    public final void onAdFailed(AdFailure failure) {
    }

    @Override
    public final void onAdFirstFrame() {
        AdTimingState timing = this.state;
        synchronized (timing.lock) {
            if (timing.requestStartTime != -1) {
                ((DefaultClock) timing.clock).getClass();
                // There is no -1 check here, so each first-frame event after a request overwrites
                // the earlier stamp.
                timing.firstFrameTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public final void onAdImpression() {
        AdTimingState timing = this.state;
        synchronized (timing.lock) {
            if (timing.requestStartTime != -1) {
                LinkedList linkedList = timing.clicks;
                if (!linkedList.isEmpty()) {
                    // Completes the most recent click record once.
                    ClickRecord click = (ClickRecord) linkedList.getLast();
                    // An unset stamp is -1, so later impressions for the same click neither
                    // overwrite nor report again; with no click yet, nothing is recorded.
                    if (click.impressionTime == -1) {
                        ((DefaultClock) click.owner.clock).getClass();
                        click.impressionTime = SystemClock.elapsedRealtime();
                        timing.tracker.report(timing);
                    }
                }
            }
        }
    }

    @Override
    public final void onAdLeftApp() {
    }

    @Override
    public final void onAdLoaded(AdDisplayer adDisplayer) {
        AdTimingState timing = this.state;
        synchronized (timing.lock) {
            AdTimingTracker tracker = timing.tracker;
            synchronized (tracker.lock) {
                // This is the same stats call as onAdDismissed, under the same state-then-tracker
                // lock order.
                tracker.stats.recordDisplay();
            }
        }
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdPaused() {
        AdTimingState timing = this.state;
        synchronized (timing.lock) {
            if (timing.requestStartTime != -1) {
                if (timing.pausedTime == -1) {
                    ((DefaultClock) timing.clock).getClass();
                    timing.pausedTime = SystemClock.elapsedRealtime();
                    timing.tracker.report(timing);
                }
            }
            // Unlike the stamp above, this counter rises on every pause, even before any request
            // has started.
            AdTimingTracker tracker = timing.tracker;
            synchronized (tracker.lock) {
                AdStats stats = tracker.stats;
                synchronized (stats.lock) {
                    stats.pausedCount++;
                }
            }
        }
    }

    @Override
    public final void onAdReady() {
    }

    @Override
    public final void onAdUnloaded(AdDisplayer adDisplayer) {
    }

    @Override
    public final void onMuteChanged(boolean muted) {
    }

    @Override
    public final void onRequestStarted(RequestContext requestContext) {
        DefaultClock defaultClock = (DefaultClock) this.clock;
        AdTimingState timing = this.state;
        defaultClock.getClass();
        // The time is read before taking the lock, so time spent waiting for the lock is not added
        // to the start.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        synchronized (timing.lock) {
            // A new request overwrites the start time; stamps and clicks already in the state are
            // not cleared here.
            timing.requestStartTime = elapsedRealtime;
            if (timing.requestStartTime != -1) {
                timing.tracker.report(timing);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }
}
