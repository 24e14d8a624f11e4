/*
 * A theme's widgets packed into a grid of rows by columns: the placed ones and those that did not
 * fit.
 */
package unnamed;

import java.util.List;

public final class WidgetLayout {
    public final int rows;
    public final int columns;
    public final List placed;
    public final List unplaced;

    public WidgetLayout(int rows, int columns, List placed, List unplaced) {
        this.rows = rows;
        this.columns = columns;
        this.placed = placed;
        this.unplaced = unplaced;
    }
}
