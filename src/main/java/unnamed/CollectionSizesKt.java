package unnamed;

import java.util.Collection;

public final class CollectionSizesKt {
    /** The size of a collection, or fallback for other iterables. */
    public static int sizeHint(Iterable items, int fallback) {
        return items instanceof Collection ? ((Collection) items).size() : fallback;
    }
}
