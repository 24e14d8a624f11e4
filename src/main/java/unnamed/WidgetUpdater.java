/*
 * Finds every widget id placed from this app's receivers and forces them to redraw. refresh drops
 * each id's cached bitmap, then hands the ids to WidgetScheduler.updateWidgets, which broadcasts
 * an update to each id's provider; that provider's render puts a fresh bitmap back into cache.
 * update does the same as refresh.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WidgetUpdater {

    // Last bitmap drawn per widget id; a refresh drops the entries of the ids it redraws.
    public static final ConcurrentHashMap<Integer, Object> cache = new ConcurrentHashMap<>();

    public static void update(Context context) {
        refresh(context);
    }

    public static void refresh(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Without an AppWidgetManager nothing is redrawn.
        if (manager != null) {
            refresh(context, manager, allWidgetIds(context));
        }
    }

    public static int[] allWidgetIds(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        List<Integer> ids = new ArrayList<>();
        try {
            if (manager == null) {
                return new int[0];
            }
            // Each receiver the package declares is asked for its ids, so every provider's widgets
            // are gathered without naming the providers.
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                for (int id : manager.getAppWidgetIds(new ComponentName(context, receiver.name))) {
                    ids.add(id);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is logged and, since it precedes the loop, leaves the result
            // empty.
            logError("Package not found", e);
        }
        int[] widgetIds = new int[ids.size()];
        for (int i = 0; i < widgetIds.length; i++) {
            widgetIds[i] = ids.get(i);
        }
        return widgetIds;
    }

    public static void refresh(Context context, AppWidgetManager manager, int[] widgetIds) {
        for (int id : widgetIds) {
            // Dropping the entries first means the redraw broadcast below is followed by fresh
            // bitmaps, not stale ones.
            cache.remove(id);
        }
        WidgetScheduler.updateWidgets(context, manager, widgetIds);
    }

    public static void logError(String message, Throwable error) {
        Log.e("WidgetUpdater", message, error);
    }
}
