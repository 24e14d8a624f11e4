/*
 * Color and corner radius (px) of a drawn shape.
 */
package unnamed;

import android.graphics.Paint;

public final class ShapeStyle {
    public final int color;
    public final float cornerRadius;

    public ShapeStyle(int color, float cornerRadius) {
        this.color = color;
        this.cornerRadius = cornerRadius;
    }

    public Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }
}
