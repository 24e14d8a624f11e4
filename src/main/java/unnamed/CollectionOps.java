/*
 * Collection helpers in the style of Kotlin's plus and joinToString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionOps {
    public static ArrayList plus(Collection first, Collection second) {
        ArrayList result = new ArrayList<>(first);
        result.addAll(second);
        return result;
    }

    /** The items joined by separator, with the prefix and postfix around them when non-null. */
    public static String joinToString(Iterable items, String separator, String prefix, String postfix, Object transform, int mask) {
        StringBuilder text = new StringBuilder(prefix == null ? "" : prefix);
        String between = "";
        for (Object item : items) {
            text.append(between).append(item);
            between = separator;
        }
        return text.append(postfix == null ? "" : postfix).toString();
    }
}
