/*
 * Draws one toggle of a toggle group: the toggle named by option "toggle<index>" (default wifi,
 * bluetooth, airplane, rotation, location in turn) as an icon in the accent colour when on, with
 * its label below.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

public final class CellDrawer {
    private static final String[] DEFAULTS = {"wifi", "bluetooth", "airplane", "rotation", "location"};

    public final DrawContext ctx;
    public final boolean showLabels;
    public final Paint labelPaint;
    public final int accent;

    public CellDrawer(DrawContext ctx, boolean showLabels, Paint labelPaint, int accent) {
        this.ctx = ctx;
        this.showLabels = showLabels;
        this.labelPaint = labelPaint;
        this.accent = accent;
    }

    public void drawCell(int index, RectF cell) {
        ToggleSpec spec = GroupSlotParser.parse(ConfigReader.readString(ctx.config, "toggle" + index, DEFAULTS[index % DEFAULTS.length]));
        boolean on = TileRenderer.isToggleOn(spec.key, ctx.deviceState);
        float labelHeight = showLabels ? ctx.lineHeight(labelPaint) : 0f;
        float size = Math.min(cell.width(), cell.height() - labelHeight) * 0.6f;
        float top = cell.top + (cell.height() - labelHeight - size) / 2f;
        IconCache.drawIcon(ctx.canvas, TileRenderer.iconFor(spec.key), new RectF(cell.centerX() - size / 2, top, cell.centerX() + size / 2, top + size),
                on ? accent : ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.6f), ctx.dp(1.6f), on, 0);
        if (showLabels) {
            Paint p = new Paint(labelPaint);
            p.setTextAlign(Paint.Align.CENTER);
            ctx.drawText(ColorResolve.ellipsize(spec.label, p, cell.width()), cell.centerX(), top + size - p.getFontMetrics().ascent, p);
        }
    }
}
