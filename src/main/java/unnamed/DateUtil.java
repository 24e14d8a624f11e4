/*
 * Null-safe comparison used by the widget receivers.
 */
package unnamed;

public final class DateUtil {
    /** True when both are null or a equals b. */
    public static boolean equalsSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
