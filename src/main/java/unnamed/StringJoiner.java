/*
 * String building helpers for keys, URLs and labels.
 */
package unnamed;

public final class StringJoiner {
    /** first, separator and second in one string. */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** The prefix followed by the number, e.g. "widget_fit_" and 12 give "widget_fit_12". */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /** The base URL followed by the offset. */
    public static String withOffset(int offset, String base) {
        return base + offset;
    }

    /** prefix, the count and suffix, e.g. 3, "+" and " more" give "+3 more". */
    public static String formatCount(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }
}
