/*
 * Applies a function to the list item at the given index.
 */
package unnamed;

import java.util.List;

public final class ListItemFunction implements ColorOp {
    public final ColorOp function;
    public final List list;
    public final byte kind;

    public ListItemFunction(ColorOp function, List list, byte kind) {
        this.function = function;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        return function.invoke(list.get(((Number) index).intValue()));
    }
}
