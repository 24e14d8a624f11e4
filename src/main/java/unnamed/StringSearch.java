/*
 * String helpers in the style of Kotlin's trim and contains(other, ignoreCase).
 */
package unnamed;

import java.util.Locale;

public final class StringSearch {
    public static CharSequence trim(String text) {
        return text.trim();
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase(Locale.ROOT).contains(other.toLowerCase(Locale.ROOT)) : text.contains(other);
    }
}
