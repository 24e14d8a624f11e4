/*
 * Parses a colour string, giving the fallback colour when it is missing or not a colour.
 */
package unnamed;

import android.text.TextUtils;
import android.text.TextPaint;
import android.graphics.Paint;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Color;

public final class ColorResolve {
    public static int resolve(int fallback, String color) {
        if (color == null) return fallback;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** color with its alpha scaled by alpha (0..1). */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Color.alpha(color) * alpha);
        return (Math.max(0, Math.min(255, a)) << 24) | (color & 0x00FFFFFF);
    }

    /** text cut with an ellipsis so it fits width when drawn with paint. */
    public static String ellipsize(String text, Paint paint, float width) {
        if (text == null) return "";
        if (width <= 0f) return "";
        return TextUtils.ellipsize(text, new TextPaint(paint), width, TextUtils.TruncateAt.END).toString();
    }

    /** The picture whose file path the option key holds, or null. */
    public static Bitmap resolveImage(DrawContext ctx, String key) {
        String path = ConfigReader.readStringOrNull(ctx.config, key);
        return path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
    }
}
