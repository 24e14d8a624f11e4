/*
 * Tracks a paging position as the entries before it (primary) and past it (secondary), plus a
 * pending value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PageTracker {
    public final List<Object> primary = new ArrayList<>();
    public final List<Object> secondary = new ArrayList<>();
    public Object pending;

    /** Resizes primary and secondary to the given counts, trimming from the end or padding with null. */
    public void update(int primaryCount, int secondaryCount) {
        resize(primary, primaryCount);
        resize(secondary, secondaryCount);
    }

    private static void resize(List<Object> list, int size) {
        while (list.size() > size) {
            list.remove(list.size() - 1);
        }
        while (list.size() < size) {
            list.add(null);
        }
    }
}
