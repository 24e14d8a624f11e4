/*
 * Measures one operation with SystemClock.uptimeMillis: start() stamps the beginning, setFailure()
 * keeps an error, and finish() stamps the end and passes flags minus one, the duration and the
 * error to the sink. After finish(), start() and setFailure() only log.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TimedTrace {

    public final short flags;
    public final TraceSink sink;

    public final AtomicBoolean finished = new AtomicBoolean(false);
    public long startTime = -1L;
    public long endTime = -1L;
    public Throwable failure = null;

    public TimedTrace(int flags, TraceSink sink) {
        this.flags = (short) flags;
        this.sink = sink;
    }

    public final void finish() {
        // Reports only once; later calls are just logged.
        if (finished.getAndSet(true)) {
            DebugLog.log("Finished trace.");
            return;
        }
        endTime = SystemClock.uptimeMillis();
        // The duration is endTime - startTime; if start() never ran, startTime is -1 and -1 is
        // passed as the no-duration marker.
        long buildElapsed = startTime != -1L ? endTime - startTime : -1L;
        sink.record(flags - 1, buildElapsed, failure, null);
    }

    public final void setFailure(Throwable th) {
        if (!finished.get()) {
            failure = th;
        } else {
            DebugLog.log("Finished trace.");
        }
    }

    public final void start() {
        if (finished.get()) {
            DebugLog.log("Finished trace.");
        } else {
            startTime = SystemClock.uptimeMillis();
        }
    }
}
