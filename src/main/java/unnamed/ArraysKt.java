/*
 * Array helpers in the style of the Kotlin standard library.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArraysKt {
    public static List<Integer> toList(int[] values) {
        ArrayList<Integer> list = new ArrayList<>(values.length);
        for (int v : values) list.add(v);
        return list;
    }

    public static Set<Integer> toSet(int[] values) {
        LinkedHashSet<Integer> set = new LinkedHashSet<>();
        for (int v : values) set.add(v);
        return set;
    }
}
