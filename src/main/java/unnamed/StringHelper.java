/*
 * String helpers in the style of the Kotlin standard library.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringHelper {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static CharSequence trim(String s) {
        return s.trim();
    }

    /** s split at each of the delimiters, keeping empty pieces. */
    public static List<String> split(String s, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            for (char d : delimiters) {
                if (s.charAt(i) == d) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(s.substring(start));
        return parts;
    }
}
