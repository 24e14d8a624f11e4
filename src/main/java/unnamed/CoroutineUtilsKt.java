/*
 * Small coroutine helpers plus widget upkeep: runCleanup prunes per-widget preferences of removed
 * widgets, and startSync schedules the recurring tick.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public final class CoroutineUtilsKt {
    public static SharedPreferences prefs;

    public static CompletableJob newJob() {
        // A fresh job with no parent, so cancelling it reaches only coroutines started under it.
        return JobKt.Job(null);
    }

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    // Drops the binding, version and fit saved for widget ids that are no longer placed.
    public static void runCleanup(Context context) {
        Set<String> placed = new HashSet<>();
        for (int id : WidgetUpdater.allWidgetIds(context)) {
            placed.add(String.valueOf(id));
        }
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            // The id is the text after the last underscore, e.g. "binding_widget_42" gives "42"; a
            // key without an underscore yields the whole key.
            String id = key.substring(key.lastIndexOf('_') + 1);
            // A key is removed only if it has one of the three prefixes and an all-digit id that
            // no placed widget has.
            if ((key.startsWith("binding_widget_") || key.startsWith("binding_version_")
                    || key.startsWith("widget_fit_")) && id.matches("\\d+") && !placed.contains(id)) {
                editor.remove(key);
            }
        }
        // All removals are written in one batch, asynchronously.
        editor.apply();
    }

    // Starts the periodic widget tick that keeps the widgets in step.
    public static void startSync(Context context) {
        WidgetScheduler.scheduleTick(context);
    }
}
