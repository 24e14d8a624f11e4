/*
 * The default clock: its times come from SystemClock.elapsedRealtime().
 */
package unnamed;

public final class DefaultClock implements Clock {
}
