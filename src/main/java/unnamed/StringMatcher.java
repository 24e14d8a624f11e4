package unnamed;

import java.util.Locale;

public final class StringMatcher {
    /** True when text contains part, optionally ignoring case. */
    public static boolean containsAny(String text, String part, boolean ignoreCase) {
        if (text == null) return false;
        return ignoreCase ? text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)) : text.contains(part);
    }
}
