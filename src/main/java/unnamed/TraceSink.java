/*
 * Receives a finished trace: its flags, duration, failure and extra data.
 */
package unnamed;

public interface TraceSink {
    void record(int flags, long durationMillis, Throwable failure, Object extra);
}
