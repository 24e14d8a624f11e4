/*
 * Decides which placed widgets need redrawing and asks their providers to redraw them. updateDue
 * walks the ids from WidgetUpdater.allWidgetIds, compares each against drawnAt, which
 * WidgetProviderBase.render fills, and passes due ids to updateWidgets. updateWidgets sends each
 * id's own provider an APPWIDGET_UPDATE broadcast. scheduleTick sets a one-shot alarm for
 * WidgetTickReceiver at the next whole minute.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.game.studio.launcherwidgets.widget.WidgetTickReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WidgetScheduler {

    /**
     * One minute: the tick alarm lands on each minute boundary.
     */
    private static final long TICK_MILLIS = 60_000L;

    // When WidgetProviderBase last drew each widget id, on the elapsedRealtime clock.
    public static final ConcurrentHashMap<Integer, Long> drawnAt = new ConcurrentHashMap<>();

    // Redraws the placed widgets whose renderer's update interval has passed since they were last
    // drawn, and a running stopwatch.
    public static void updateDue(Context context) {
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        long now = SystemClock.elapsedRealtime();
        List<Integer> due = new ArrayList<>();
        for (int widgetId : WidgetUpdater.allWidgetIds(context)) {
            TileState tile = WidgetProviderBase.findTile(context, prefs.getString("binding_widget_" + widgetId, null));
            WidgetRenderer renderer = tile == null ? null : WidgetProviderBase.rendererFor(tile.kind);
            Long drawn = drawnAt.get(widgetId);
            // Due when not drawn since drawnAt was filled in this process, when the interval has
            // passed, or for a running stopwatch on every pass; with a 30-minute interval a widget
            // drawn 10 minutes ago waits.
            if (renderer != null && (drawn == null || now - drawn >= renderer.getUpdateIntervalMillis()
                    || tile.kind.equals("stopwatch") && prefs.getBoolean("stopwatch_running", false))) {
                due.add(widgetId);
            }
        }
        updateWidgets(context, AppWidgetManager.getInstance(context), CollectionUtilsKt.toIntArray(due));
    }

    // Each id is redrawn by its own provider through an APPWIDGET_UPDATE broadcast.
    public static void updateWidgets(Context context, AppWidgetManager manager, int[] widgetIds) {
        for (int widgetId : widgetIds) {
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(widgetId);
            // Ids without provider info, such as deleted widgets, are skipped.
            if (info == null) {
                continue;
            }
            // Targeting the provider component sends the update to that provider alone, for this
            // one id.
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
            context.sendBroadcast(update);
        }
    }

    public static void scheduleTick(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent tick = new Intent(context, WidgetTickReceiver.class)
                .setAction("com.game.studio.launcherwidgets.WIDGET_TICK");
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, tick,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long now = System.currentTimeMillis();
        // Rounds up to the next minute: at now = 125,000 ms the alarm is at 125,000 − 5,000 +
        // 60,000 = 180,000; RTC does not wake a sleeping device, and reusing the same
        // PendingIntent replaces an earlier alarm.
        alarms.set(AlarmManager.RTC, now - now % TICK_MILLIS + TICK_MILLIS, pending);
    }
}
