/*
 * Holds a colour and makes anti-aliased paints with its alpha scaled by a factor, e.g. 0.5 of 255
 * gives 128.
 */
package unnamed;

import android.graphics.Paint;

public final class BrushSpec {
    public final int color;

    public BrushSpec(int color) {
        this.color = color;
    }

    public Paint paint(float alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(Math.round(alpha * paint.getAlpha()));
        return paint;
    }
}
