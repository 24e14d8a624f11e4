/*
 * Wraps a collection as a one-argument function: kinds 0 and 1 test whether the argument is in the
 * collection, and any other kind trims the argument list in place to the wrapped items, returning
 * whether it changed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionFilter implements Function1 {

    public final Collection items;
    public final byte kind;

    public CollectionFilter(Collection collection, byte kind) {
        this.kind = kind;
        this.items = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return items.contains(obj);
            case 1:
                return items.contains(obj);
            default:
                List<?> mutable = (List<?>) obj;
                return mutable.retainAll(items);
        }
    }
}
