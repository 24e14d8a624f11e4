/*
 * Mutable holder of a count, enabled flag, index and limit.
 */
package unnamed;

public final class CounterState {
    public int count;
    public boolean enabled;
    public int index;
    public int limit;
}
