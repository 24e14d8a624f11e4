/*
 * Adds every item of a collection to another, as Kotlin's MutableCollection.addAll.
 */
package unnamed;

import java.util.Collection;

public final class MutableCollectionOps {
    public static boolean addAll(Collection target, Collection items) {
        return target.addAll(items);
    }
}
