/*
 * Appends parts in order to the given builder, and tests strings for null-or-blank.
 */
package unnamed;

public final class StringUtils {
    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Blank means empty after trim(), which strips chars up to U+0020.
     */
    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
