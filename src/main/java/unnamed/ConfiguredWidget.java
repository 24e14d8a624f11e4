/*
 * Draws the widgets that have a setup screen (WidgetTypeResolver) from what that screen stored in
 * ConfigStore, which WidgetProviderBase lays over the tile's options: a contact's picture and
 * name, a photo, a profile's photo and saved handles, each group slot's picture and name. A widget
 * not set up yet shows the hint to set it up.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public final class ConfiguredWidget implements WidgetRenderer {
    public final String kind;
    /** Set by draw when the widget is not set up yet: it draws the hint and its tap opens its setup screen. */
    public boolean needsSetup;

    public ConfiguredWidget(String kind) {
        this.kind = kind;
    }

    /** The tile's options with the values the widget's setup screen stored laid over them. */
    public static ConfigObject withStored(Context context, int widgetId, ConfigObject config) {
        Map<String, JsonElement> values = new LinkedHashMap<>(config.values);
        String prefix = widgetId + ":";
        for (Map.Entry<String, ?> entry : ConfigStore.profileStore.prefs(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                values.put(entry.getKey().substring(prefix.length()), JsonElementKt.JsonPrimitive((String) entry.getValue()));
            }
        }
        return new ConfigObject(values);
    }

    /** What tapping a contact widget with a stored contact runs: opening that contact; null for other widgets. */
    public static PendingIntent contactTap(Context context, int widgetId, String kind, ConfigObject config) {
        String uri = ConfigReader.readString(config, "contactUri", "");
        if (!"contact".equals(kind) || uri.isEmpty()) return null;
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, widgetId, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public String getType() {
        return kind;
    }

    @Override
    public long getUpdateIntervalMillis() {
        return Long.MAX_VALUE;
    }

    @Override
    public void draw(DrawContext ctx) {
        RectF box = ctx.bounds;
        String name = ConfigReader.readString(ctx.config, "contactName", "");
        switch (kind) {
            case "contact":
                if (name.isEmpty()) break;
                drawPerson(ctx, box, ConfigReader.readString(ctx.config, "imageUrl", ""), name);
                return;
            case "photo": {
                Bitmap photo = load(ConfigReader.readString(ctx.config, "photo", ""));
                if (photo == null) break;
                drawCropped(ctx, photo, box);
                return;
            }
            case "profile": {
                String photo = ConfigReader.readString(ctx.config, "photo", "");
                List<String> handles = new ArrayList<>();
                for (Object key : SocialLinks.platforms.keySet()) {
                    String handle = ConfigReader.readString(ctx.config, SocialLinks.toSocialKey((String) key), "");
                    if (!handle.isEmpty()) handles.add(handle);
                }
                if (photo.isEmpty() && handles.isEmpty()) break;
                Paint paint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.45f, null, null, 14);
                float line = ctx.lineHeight(paint);
                float side = Math.min(box.width(), box.height() - line * Math.min(handles.size(), 3));
                drawPicture(ctx, photo, new RectF(box.centerX() - side / 2f, box.top, box.centerX() + side / 2f, box.top + side));
                float y = box.top + side - paint.getFontMetrics().ascent;
                for (String handle : handles) {
                    if (y > box.bottom) break;
                    DrawContext.drawAligned(ctx, handle, paint, y, 0f, 56);
                    y += line;
                }
                return;
            }
            case "group_slots": {
                boolean any = false;
                float w = box.width() / 2f;
                float h = box.height() / 2f;
                for (int slot = 0; slot < SlotUtils.SLOT_COUNT; slot++) {
                    String slotName = ConfigReader.readString(ctx.config, SlotUtils.slotKey(slot, "contactName"), "");
                    if (slotName.isEmpty()) continue;
                    any = true;
                    float left = box.left + (slot % 2) * w;
                    float top = box.top + (slot / 2) * h;
                    drawPerson(ctx, new RectF(left + ctx.dp(2f), top + ctx.dp(2f), left + w - ctx.dp(2f), top + h - ctx.dp(2f)),
                            ConfigReader.readString(ctx.config, SlotUtils.slotKey(slot, "imageUrl"), ""), slotName);
                }
                if (any) return;
                break;
            }
            default:
                break;
        }
        needsSetup = true;
        Paint hint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.45f, null, null, 14);
        hint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.55f));
        DrawContext.drawAligned(ctx, "Tap to set up", hint, DrawContext.centeredBaseline(ctx, hint), 0f, 56);
    }

    /** The picture in the upper part of the cell and the name under it. */
    private static void drawPerson(DrawContext ctx, RectF cell, String imagePath, String name) {
        Paint paint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.5f, null, "center", 14);
        float line = ctx.lineHeight(paint);
        float side = Math.max(0f, Math.min(cell.width(), cell.height() - line));
        drawPicture(ctx, imagePath, new RectF(cell.centerX() - side / 2f, cell.top, cell.centerX() + side / 2f, cell.top + side));
        ctx.canvas.drawText(ColorResolve.ellipsize(name, paint, cell.width()), cell.centerX(),
                cell.top + side - paint.getFontMetrics().ascent, paint);
    }

    /** The image at path cropped into the square, or a plain circle when there is none. */
    private static void drawPicture(DrawContext ctx, String path, RectF square) {
        Bitmap image = load(path);
        if (image != null) {
            drawCropped(ctx, image, square);
        } else {
            ctx.canvas.drawOval(square, DrawContext.fillPaint(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.3f)));
        }
    }

    /** Fills the rect with the centre of the image, keeping its aspect. */
    private static void drawCropped(DrawContext ctx, Bitmap image, RectF rect) {
        float scale = Math.max(rect.width() / image.getWidth(), rect.height() / image.getHeight());
        int w = Math.round(rect.width() / scale);
        int h = Math.round(rect.height() / scale);
        int x = (image.getWidth() - w) / 2;
        int y = (image.getHeight() - h) / 2;
        ctx.canvas.drawBitmap(image, new Rect(x, y, x + w, y + h), rect, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private static Bitmap load(String path) {
        return path.isEmpty() ? null : BitmapFactory.decodeFile(path);
    }
}
