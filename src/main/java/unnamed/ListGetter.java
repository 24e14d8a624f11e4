/*
 * Returns the list item at the given index.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListGetter implements Function1 {
    public final List list;
    public final byte kind;

    public ListGetter(List list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        // The index must be a Number and is truncated by intValue, so 2.7 reads item 2.
        return list.get(((Number) index).intValue());
    }
}
