/*
 * Draws the common tile layouts: an icon with a title and state line, and a usage tile with a
 * progress bar; also maps toggle keys to icons, names and on/off state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Static helpers that draw into the DrawContext's canvas within its bounds. The three key lookups
 * share the same five toggle keys.
 */
public final class TileRenderer {
    /**
     * Lays out, from top to bottom, a square icon box centred across the top, then the title, then
     * the state line. A line whose baseline would fall below the bounds is not drawn.
     */
    public static void drawTile(DrawContext ctx, IconKind icon, int color, String title, String subtitle, Integer signal,
            boolean active, Bitmap image) {
        RectF b = ctx.bounds;
        // The box side is 45% of the shorter side. For bounds of 200 by 100, the square is 45 wide
        // and runs from centerX - 22.5 to centerX + 22.5.
        float size = Math.min(b.width(), b.height()) * 0.45f;
        RectF iconBox = new RectF(b.centerX() - size / 2, b.top, b.centerX() + size / 2, b.top + size);
        if (image != null) {
            ctx.canvas.drawBitmap(image, null, iconBox, null);
        } else {
            IconCache.drawIcon(ctx.canvas, icon, iconBox, color, ctx.dp(2f), active, 0);
        }
        float y = iconBox.bottom + ctx.dp(4f);
        // With no subtitle there is no second line, even when signal is set. Subtitle "Good" with
        // signal 3 gives "Good · 3/4".
        String line = subtitle == null ? null : signal != null ? subtitle + " \u00b7 " + signal + "/4" : subtitle;
        for (String text : new String[]{title, line}) {
            if (text == null) continue;
            // The two lines are told apart by reference. The title is bold at 0.6 of the base text
            // size; the state line is regular at 0.45 and faded to 65% alpha.
            Paint paint = DrawContext.textPaint(ctx, ctx.metrics.textSize * (text == title ? 0.6f : 0.45f), text == title ? "bold" : null, null, 0);
            if (text != title) paint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.65f));
            // Ascent is negative, so subtracting it moves y from the previous line's bottom down
            // to this line's baseline.
            y -= paint.getFontMetrics().ascent;
            // The loop stops at the first line that does not fit, so the state line is skipped
            // whenever the title already overflows.
            if (y > b.bottom) break;
            DrawContext.drawAligned(ctx, text, paint, y, 0f, 56);
            y += paint.getFontMetrics().descent;
        }
    }

    public static void drawProgressTile(DrawContext ctx, float fraction, long used, long free, long total, IconKind icon, String title) {
        RectF b = ctx.bounds;
        float size = Math.min(b.width(), b.height()) * 0.3f;
        IconCache.drawIcon(ctx.canvas, icon, new RectF(b.left, b.top, b.left + size, b.top + size), ctx.getPrimaryColor(), ctx.dp(1.6f), false, 0);
        Paint titlePaint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.55f, "bold", null, 0);
        // Subtracting half of ascent plus descent from the icon's midline centres the title's
        // glyphs on the icon.
        ctx.drawText(title, b.left + size + ctx.dp(6f), b.top + size / 2 - (titlePaint.getFontMetrics().ascent + titlePaint.getFontMetrics().descent) / 2, titlePaint);
        float barTop = b.top + size + ctx.dp(8f);
        float barHeight = ctx.dp(6f);
        // The track spans the full width at 20% alpha. A corner radius of half the 6 dp height
        // gives round ends.
        ctx.canvas.drawRoundRect(b.left, barTop, b.right, barTop + barHeight, barHeight / 2, barHeight / 2,
                DrawContext.fillPaint(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.2f)));
        // For example, a fraction of 1.3 fills the whole bar and -0.2 gives a fill of zero width.
        float clamped = Math.max(0f, Math.min(1f, fraction));
        ctx.canvas.drawRoundRect(b.left, barTop, b.left + b.width() * clamped, barTop + barHeight, barHeight / 2, barHeight / 2,
                DrawContext.fillPaint(ctx.resolveColorAttr(ctx.getPrimaryColor(), "activeColor")));
        Paint label = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.45f, null, null, 0);
        label.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.65f));
        float y = barTop + barHeight + ctx.dp(4f) - label.getFontMetrics().ascent;
        if (y < b.bottom) {
            ctx.drawText(ColorResolve.ellipsize(ByteFormatter.formatBytes(used) + " / " + ByteFormatter.formatBytes(total)
                    + " \u00b7 " + ByteFormatter.formatBytes(free) + " free", label, b.width()), b.left, y, label);
        }
    }

    /**
     * Unknown keys fall back to the generic toggle icon. A null key throws NullPointerException in
     * the string switch.
     */
    public static IconKind iconFor(String key) {
        switch (key) {
            case "wifi": return IconKind.WIFI;
            case "bluetooth": return IconKind.BLUETOOTH;
            case "airplane": return IconKind.AIRPLANE;
            case "rotation": return IconKind.ROTATION;
            case "location": return IconKind.LOCATION;
            default: return IconKind.TOGGLE;
        }
    }

    public static String labelFor(String key) {
        switch (key) {
            case "wifi": return "Wi-Fi";
            case "bluetooth": return "Bluetooth";
            case "airplane": return "Airplane";
            case "rotation": return "Auto-rotate";
            case "location": return "Location";
            default: return key;
        }
    }

    /**
     * Unknown keys read as off. Adding a toggle key means adding it to all three switches.
     */
    public static boolean isToggleOn(String key, DeviceState state) {
        switch (key) {
            case "wifi": return state.wifiEnabled;
            case "bluetooth": return state.bluetoothEnabled;
            case "airplane": return state.airplaneMode;
            case "rotation": return state.autoRotate;
            case "location": return state.locationEnabled;
            default: return false;
        }
    }
}
