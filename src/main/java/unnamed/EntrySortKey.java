/*
 * Orders a theme's widgets for packing by their order in the theme.
 */
package unnamed;

import java.util.Comparator;

public final class EntrySortKey implements Comparator<WidgetEntry> {
    public EntrySortKey(byte role) {
    }

    @Override
    public int compare(WidgetEntry a, WidgetEntry b) {
        return Integer.compare(a.order, b.order);
    }
}
