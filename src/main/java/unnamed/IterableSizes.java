/*
 * The size of an iterable when it is a collection, else a default, as Kotlin's
 * collectionSizeOrDefault.
 */
package unnamed;

import java.util.Collection;

public final class IterableSizes {
    public static int sizeOrDefault(Iterable items, int fallback) {
        return items instanceof Collection ? ((Collection) items).size() : fallback;
    }
}
