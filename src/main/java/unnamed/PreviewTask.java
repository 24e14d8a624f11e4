/*
 * Draws one tile's preview off the main thread with the renderer of its kind, the way
 * WidgetProviderBase.render draws a widget, in the screen's tone; a kind without a renderer gets a
 * rounded card with the tile's label. The bitmap goes to the memory cache and to every callback
 * waiting for its key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public final class PreviewTask implements Runnable {
    public final String key;
    public final Context context;
    public final TileState tile;
    public final int width;
    public final int height;
    public final ScreenTone screen;

    public PreviewTask(String key, Context context, TileState tile, int width, int height, ScreenTone screen) {
        this.key = key;
        this.context = context;
        this.tile = tile;
        this.width = width;
        this.height = height;
        this.screen = screen;
    }

    @Override
    public void run() {
        // Only ScreenTone.DARK selects the dark colors; any other tone, null included, draws light
        // ones.
        boolean dark = screen == ScreenTone.DARK;
        // ARGB_8888 takes 4 bytes per pixel, so a 200x100 preview is 80,000 bytes, the size
        // PreviewMemoryCache charges for it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WidgetRenderer renderer = WidgetProviderBase.rendererFor(tile.kind);
        if (renderer != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Adds an 8dp inset on every side: at density 2 and width 200, the bounds run from 16
            // to 184.
            float padding = 8f * density;
            RectF bounds = new RectF(padding, padding, width - padding, height - padding);
            renderer.draw(new DrawContext(canvas, bounds, tile.config, DeviceState.read(context), density,
                    context.getResources().getConfiguration().fontScale, dark ? 0xFFFFFFFF : 0xFF202124, true));
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(dark ? 0xFF2B2B30 : 0xFFF2F2F5);
            // The corner radius is an eighth of the shorter side, so 200x100 gives 12.5px.
            float radius = Math.min(width, height) / 8f;
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            String label = TileRegistry.byKind.get(tile.kind);
            paint.setColor(dark ? 0xFFFFFFFF : 0xFF000000);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text size is a fifth of the shorter side (100 gives 20px), and never below 1
            // even for tiny bitmaps.
            paint.setTextSize(Math.max(1f, Math.min(width, height) / 5f));
            // When TileRegistry has no label for the kind, the raw kind string is drawn instead.
            canvas.drawText(label != null ? label : tile.kind, width / 2f, height / 2f, paint);
        }

        WidgetThemeManager manager = WidgetThemeManager.INSTANCE;
        // The preview is cached under the current registry generation before the waiting callbacks
        // are taken.
        manager.getMemoryCache().put(key, new PreviewEntry(bitmap, true, ThemeRegistry.generation.get()));
        List<WidgetCallback> callbacks;
        // The list is removed while holding the map's lock, so the callbacks for a key are taken
        // out once.
        synchronized (manager.getPendingCallbacks()) {
            callbacks = manager.getPendingCallbacks().remove(key);
        }
        // A null list means no callback was waiting for this key.
        if (callbacks == null) return;
        // The callbacks run on the main handler's thread with the finished bitmap.
        manager.getMainHandler().post(() -> {
            for (WidgetCallback callback : callbacks) callback.onPreview(bitmap, true);
        });
    }
}
