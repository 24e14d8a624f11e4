/*
 * startsWith with optional case folding, as Kotlin's startsWith(prefix, ignoreCase).
 */
package unnamed;

public final class StringPrefix {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
