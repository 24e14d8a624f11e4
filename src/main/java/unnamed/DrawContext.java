/*
 * Everything a renderer needs to draw one widget: the canvas and content bounds, the widget's
 * options, the device state, density and font scale, and the text colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public final class DrawContext {
    public final Canvas canvas;
    public final RectF bounds;
    public final ConfigObject config;
    public final DeviceState deviceState;
    public final WidgetMetrics metrics;
    public final float density;
    public final float fontScale;
    public final int primaryColor;
    public final boolean preview;
    public boolean hintOnly;

    public DrawContext(Canvas canvas, RectF bounds, ConfigObject config, DeviceState deviceState, float density,
            float fontScale, int primaryColor, boolean preview) {
        this.canvas = canvas;
        this.bounds = bounds;
        this.config = config;
        this.deviceState = deviceState;
        this.density = density;
        this.fontScale = fontScale;
        this.primaryColor = primaryColor;
        this.preview = preview;
        float side = Math.min(bounds.width(), bounds.height()) / density;
        this.metrics = new WidgetMetrics(Math.max(10f, Math.min(28f, side / 5f)));
    }

    public float dp(float value) {
        return value * density;
    }

    public int getPrimaryColor() {
        return ColorResolve.resolve(primaryColor, ConfigReader.readStringOrNull(config, "textColor"));
    }

    /** The colour named by key in the options, or fallback. */
    public int resolveColorAttr(int fallback, String key) {
        return ColorResolve.resolve(fallback, ConfigReader.readStringOrNull(config, key));
    }

    public boolean isCompact() {
        return bounds.height() / density < 90f;
    }

    public float lineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public void drawText(String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    /** A text paint in the primary colour; size is in sp, weight "bold" or null, align left/center/right or null. */
    public static Paint textPaint(DrawContext ctx, float size, String weight, String align, int defaults) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ctx.getPrimaryColor());
        paint.setTextSize(size * ctx.density * ctx.fontScale);
        if ("bold".equals(weight)) paint.setTypeface(Typeface.DEFAULT_BOLD);
        if ("center".equals(align)) paint.setTextAlign(Paint.Align.CENTER);
        if ("right".equals(align)) paint.setTextAlign(Paint.Align.RIGHT);
        return paint;
    }

    public static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /** The baseline that centres the paint's glyphs vertically in the bounds. */
    public static float centeredBaseline(DrawContext ctx, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return ctx.bounds.centerY() - (fm.ascent + fm.descent) / 2f;
    }

    /** Draws text on baseline y, placed by the "align" option (default center), ellipsized to the bounds. */
    public static void drawAligned(DrawContext ctx, String text, Paint paint, float y, float dx, int defaults) {
        String align = ConfigReader.readString(ctx.config, "align", "center");
        Paint p = new Paint(paint);
        float x;
        if (align.equals("left") || align.equals("start")) {
            p.setTextAlign(Paint.Align.LEFT);
            x = ctx.bounds.left;
        } else if (align.equals("right") || align.equals("end")) {
            p.setTextAlign(Paint.Align.RIGHT);
            x = ctx.bounds.right;
        } else {
            p.setTextAlign(Paint.Align.CENTER);
            x = ctx.bounds.centerX();
        }
        ctx.canvas.drawText(ColorResolve.ellipsize(text, p, ctx.bounds.width()), x + dx, y, p);
    }
}
