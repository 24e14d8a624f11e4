/*
 * Shared behaviour of the twelve widget providers: each widget id is drawn by the renderer of the
 * tile bound to it (prefs "binding_widget_<id>") into a bitmap the size of the widget, shown in an
 * ImageView whose tap sends WIDGET_CLICK with the tile's tap action to WidgetActionReceiver.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.game.studio.launcherwidgets.widget.WidgetActionReceiver;
import com.marwa.theme.win10.computer.theme.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlinx.serialization.json.Json;

/**
 * Subclasses add no drawing of their own here; every provider draws through render.
 */
public abstract class WidgetProviderBase extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        // Sets up TileFilter and points AppPrefs at the widget prefs before any widget is
        // rendered, so each update has them in place whatever ran first.
        TileFilter.init(context);
        AppPrefs.preferences = WidgetHelper.getWidgetPrefs(context);
        for (int widgetId : widgetIds) {
            manager.updateAppWidget(widgetId, render(context, manager, widgetId));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int widgetId, Bundle options) {
        // A resize redraws only that id through onUpdate, so the bitmap is remade at the new size.
        onUpdate(context, manager, new int[]{widgetId});
    }

    public static RemoteViews render(Context context, AppWidgetManager manager, int widgetId) {
        float density = context.getResources().getDisplayMetrics().density;
        Bundle options = manager.getAppWidgetOptions(widgetId);
        // Width comes from the minimum-width option and height from the maximum-height option,
        // each 110 dp when missing; at density 2.75, 110 dp becomes round(302.5) = 303 px.
        int widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110);
        int heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 110);
        // Math.max(1, ...) keeps a zero size from reaching createBitmap, which rejects it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(widthDp * density)),
                Math.max(1, Math.round(heightDp * density)), Bitmap.Config.ARGB_8888);
        // An unbound id or an unreadable tile gives a null tile, so no renderer draws and the
        // widget shows a blank transparent bitmap with an empty tap action.
        TileState tile = findTile(context, WidgetHelper.getWidgetPrefs(context).getString("binding_widget_" + widgetId, null));
        WidgetRenderer renderer = tile == null ? null : rendererFor(tile.kind);
        ConfigObject config = tile == null ? null : ConfiguredWidget.withStored(context, widgetId, tile.config);
        if (renderer != null) {
            // The colour passed to DrawContext is white in night mode, else 0xFF202124.
            boolean dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            float padding = 8f * density;
            // Draws inside an 8 dp margin; at density 2 a 220 by 220 px bitmap gets bounds from 16
            // to 204 on each axis.
            RectF bounds = new RectF(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);
            DrawContext ctx = new DrawContext(new Canvas(bitmap), bounds, config, DeviceState.read(context), density,
                    context.getResources().getConfiguration().fontScale, dark ? 0xFFFFFFFF : 0xFF202124, false);
            renderer.draw(ctx);
        }
        // The cache entry and the drawnAt time are what WidgetUpdater.refresh clears and
        // WidgetScheduler.updateDue compares against a renderer's interval.
        WidgetUpdater.cache.put(widgetId, bitmap);
        WidgetScheduler.drawnAt.put(widgetId, SystemClock.elapsedRealtime());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_bitmap);
        views.setImageViewBitmap(R.id.widget_image, bitmap);
        Intent click = new Intent(context, WidgetActionReceiver.class)
                .setAction("com.game.studio.launcherwidgets.WIDGET_CLICK")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra("action", tile == null ? "" : WidgetHelper.tapActionOf(tile));
        // Only a ConfiguredWidget that still needs setup gets a setup screen; tile is non-null
        // here because a renderer exists only for a tile.
        Intent setup = renderer instanceof ConfiguredWidget && ((ConfiguredWidget) renderer).needsSetup
                ? WidgetTypeResolver.resolveIntent(context, widgetId, tile.kind).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : null;
        // The tap goes to the setup screen first, then ConfiguredWidget.contactTap, then the
        // WIDGET_CLICK broadcast; widgetId as request code keeps each widget's PendingIntent
        // separate so FLAG_UPDATE_CURRENT does not overwrite another widget's extras.
        PendingIntent contactTap = setup != null ? PendingIntent.getActivity(context, widgetId, setup, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE) : tile == null ? null : ConfiguredWidget.contactTap(context, widgetId, tile.kind, config);
        views.setOnClickPendingIntent(R.id.widget_image, contactTap != null ? contactTap : PendingIntent.getBroadcast(context, widgetId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    /** The renderer of a tile kind, or null for kinds no renderer draws. */
    public static WidgetRenderer rendererFor(String kind) {
        // Each call builds a new renderer; the byte picks the InfoWidget variant.
        switch (kind) {
            case "calendar": return new CalendarWidget();
            case "bluetooth": return new InfoWidget((byte) 0);
            case "device_info": return new InfoWidget((byte) 1);
            case "memory": return new InfoWidget((byte) 2);
            case "stopwatch": return new InfoWidget((byte) 3);
            case "storage": return new InfoWidget((byte) 4);
            case "system_toggle": return new InfoWidget((byte) 5);
            case "system_toggle_group": return new InfoWidget((byte) 6);
            case "weather": return new InfoWidget((byte) 7);
            case "wifi": return new InfoWidget((byte) 8);
            // The four kinds sharing ConfiguredWidget are the same four
            // WidgetTypeResolver.ALL_TYPES lists.
            case "contact": case "photo": case "profile": case "group_slots": return new ConfiguredWidget(kind);
            default: return null;
        }
    }

    /** The tile with this id from TileStore, or from the JSON file TileStore.persist wrote. */
    public static TileState findTile(Context context, String id) {
        // A widget with no binding key has no tile.
        if (id == null) return null;
        TileStore store = TileStore.getInstance(context);
        TileState tile = store.tilesById.get(id);
        if (tile != null) return tile;
        // Characters outside letters, digits, '_', '.' and '-' become '_', so "tile:1/a" reads
        // "tile_1_a.json".
        File file = new File(store.dir, id.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
        try {
            tile = Json.Default.decodeFromString(TileState.Companion.serializer(),
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A missing file or JSON that does not decode yields null, so the widget draws blank
            // instead of failing.
            return null;
        }
        // Stores the decoded tile so later lookups of this id skip the file.
        store.tilesById.put(id, tile);
        return tile;
    }
}
