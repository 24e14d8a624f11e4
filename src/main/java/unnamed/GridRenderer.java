/*
 * Lays out a grid of cells over the bounds and lets a CellDrawer draw each one.
 */
package unnamed;

import android.graphics.RectF;

public final class GridRenderer {
    /** Columns and rows; 0 picks them from the bounds (about one cell per 64dp). */
    public static Pair gridSize(DrawContext ctx, int columns, int rows) {
        int c = columns > 0 ? columns : Math.max(1, Math.round(ctx.bounds.width() / ctx.dp(64f)));
        int r = rows > 0 ? rows : Math.max(1, Math.round(ctx.bounds.height() / ctx.dp(64f)));
        return new Pair(c, r);
    }

    public static void drawGrid(DrawContext ctx, int columns, int rows, CellDrawer drawer) {
        float w = ctx.bounds.width() / columns;
        float h = ctx.bounds.height() / rows;
        for (int i = 0; i < columns * rows; i++) {
            float left = ctx.bounds.left + (i % columns) * w;
            float top = ctx.bounds.top + (i / columns) * h;
            drawer.drawCell(i, new RectF(left, top, left + w, top + h));
        }
    }
}
