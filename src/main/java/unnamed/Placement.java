/*
 * Where a widget sits on the preview grid: its top-left cell and its span.
 */
package unnamed;

public final class Placement {
    public final WidgetEntry entry;
    public final int col;
    public final int row;
    public final int colSpan;
    public final int rowSpan;

    public Placement(WidgetEntry entry, int col, int row, int colSpan, int rowSpan) {
        this.entry = entry;
        this.col = col;
        this.row = row;
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
    }
}
