/*
 * String helpers in the style of the Kotlin standard library.
 */
package unnamed;

public final class StringUtils2 {
    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The first maxLength characters of s, or s when it is shorter. */
    public static String truncate(int maxLength, String s) {
        return s.length() <= maxLength ? s : s.substring(0, maxLength);
    }
}
