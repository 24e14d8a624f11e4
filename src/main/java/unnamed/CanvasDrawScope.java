/*
 * A draw scope over a canvas, with the density used to turn dp into pixels.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasDrawScope {
    public final Canvas canvas;
    public final float density;

    public CanvasDrawScope(Canvas canvas, float density) {
        this.canvas = canvas;
        this.density = density;
    }

    public final float toPx(float dp) {
        return dp * density;
    }

    /** Strokes the scope's bounds in the style's color and corner radius, width in dp. */
    public static void drawWithStyle(CanvasDrawScope scope, ShapeStyle style, float width) {
        float stroke = scope.toPx(width);
        float half = stroke / 2f;
        Paint paint = style.paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        RectF bounds = new RectF(half, half, scope.canvas.getWidth() - half, scope.canvas.getHeight() - half);
        scope.canvas.drawRoundRect(bounds, style.cornerRadius, style.cornerRadius, paint);
    }

    /** Bars of the given length and thickness along the top and bottom edges, centred. */
    public static void drawHorizontalBorder(CanvasDrawScope scope, ShapeStyle style, float length, float thickness) {
        float left = (scope.canvas.getWidth() - length) / 2f;
        float bottom = scope.canvas.getHeight();
        Paint paint = style.paint();
        scope.canvas.drawRect(left, 0f, left + length, thickness, paint);
        scope.canvas.drawRect(left, bottom - thickness, left + length, bottom, paint);
    }

    /** Bars of the given thickness and length along the left and right edges, centred. */
    public static void drawVerticalBorder(CanvasDrawScope scope, ShapeStyle style, float thickness, float length) {
        float top = (scope.canvas.getHeight() - length) / 2f;
        float right = scope.canvas.getWidth();
        Paint paint = style.paint();
        scope.canvas.drawRect(0f, top, thickness, top + length, paint);
        scope.canvas.drawRect(right - thickness, top, right, top + length, paint);
    }
}
