/*
 * Collection helpers in the style of the Kotlin standard library.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtilsKt {
    /** A new list of the items sorted by the comparator; the sort is stable. */
    public static List sortedWith(Iterable items, Comparator comparator) {
        ArrayList list = new ArrayList();
        for (Object item : items) list.add(item);
        list.sort(comparator);
        return list;
    }

    /** The first n items of the list (all of them when it is shorter). */
    public static List take(int n, List items) {
        return new ArrayList(items.subList(0, Math.max(0, Math.min(n, items.size()))));
    }

    public static boolean contains(Iterable items, Object item) {
        for (Object o : items) if (o == null ? item == null : o.equals(item)) return true;
        return false;
    }

    /** The first item; throws NoSuchElementException when the list is empty. */
    public static Object first(List items) {
        if (items.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return items.get(0);
    }

    public static int[] toIntArray(List items) {
        int[] values = new int[items.size()];
        for (int i = 0; i < values.length; i++) values[i] = ((Number) items.get(i)).intValue();
        return values;
    }
}
