/*
 * Static list builders: a fixed one-item list, a growable list from varargs, and InfoList
 * instances, where toInfoList copies the items and sets count to the copy's size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List singletonOf(Object item) {
        return Collections.singletonList(item);
    }

    public static List of(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static InfoList newInfoList() {
        return new InfoList();
    }

    /** A copy of list with its row count set. */
    public static InfoList toInfoList(InfoList list) {
        InfoList copy = new InfoList();
        copy.addAll(list);
        copy.count = copy.size();
        return copy;
    }
}
