/*
 * Draw calls with defaults: each set bit of mask takes the default for that argument (alpha 1,
 * fill style, top-left 0, size up to the scope's edges). A Number style strokes with that width.
 */
package unnamed;

import android.graphics.Paint;

public final class DrawHelpers {
    public static void drawPath(ContentDrawer scope, OutlinePath path, BrushSpec brush, float alpha, Object style, int mask) {
        Paint paint = brush.paint((mask & 4) != 0 ? 1f : alpha);
        applyStyle(paint, (mask & 8) != 0 ? null : style);
        scope.canvas.drawPath(path, paint);
    }

    public static void drawRect(ContentDrawer scope, BrushSpec brush, long topLeft, long size, float alpha, Object style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        float left = Offsets.x(topLeft);
        float top = Offsets.y(topLeft);
        if ((mask & 4) != 0) {
            size = Offsets.pack(scope.canvas.getWidth() - left, scope.canvas.getHeight() - top);
        }
        Paint paint = brush.paint((mask & 8) != 0 ? 1f : alpha);
        applyStyle(paint, (mask & 16) != 0 ? null : style);
        scope.canvas.drawRect(left, top, left + Offsets.x(size), top + Offsets.y(size), paint);
    }

    private static void applyStyle(Paint paint, Object style) {
        if (style instanceof Number) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(((Number) style).floatValue());
        }
    }
}
