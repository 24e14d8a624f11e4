/*
 * Applies a function to the list item at the given index.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemFunction implements Function1 {
    public final Function1 function;
    public final List list;
    public final byte kind;

    public ListItemFunction(Function1 function, List list, byte kind) {
        this.function = function;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        return function.invoke(list.get(((Number) index).intValue()));
    }
}
