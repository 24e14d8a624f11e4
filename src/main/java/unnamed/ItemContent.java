/*
 * Composable item content (scope, index, composer, changed flags): runs the operation on the
 * list item at the index.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ItemContent implements Function4<Object, Object, Object, Object, Object> {
    public final List list;
    public final Function1 content;

    public ItemContent(List list, Function1 content) {
        this.list = list;
        this.content = content;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        content.invoke(list.get(((Number) index).intValue()));
        return kotlin.Unit.INSTANCE;
    }
}
