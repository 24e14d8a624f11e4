package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import com.game.studio.launcherwidgets.widget.WidgetTickReceiver;

public final class WidgetScheduler {

    private static final long TICK_MILLIS = 60_000L;

    // Each id is redrawn by its own provider through an APPWIDGET_UPDATE broadcast.
    public static void updateWidgets(Context context, AppWidgetManager manager, int[] widgetIds) {
        for (int widgetId : widgetIds) {
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(widgetId);
            if (info == null) {
                continue;
            }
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
        alarms.set(AlarmManager.RTC, now - now % TICK_MILLIS + TICK_MILLIS, pending);
    }
}
