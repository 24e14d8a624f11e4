/*
 * Shared helpers of the home-screen widgets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class WidgetHelper {
    /** The preferences holding widget bindings and pending pins. */
    public static SharedPreferences getWidgetPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
    }

    /** A future with the result of future, or fallback's answer on the executor when it failed. */
    public static CompletableFuture<Object> catchingVoid(CompletableFuture<Object> future, Executor executor,
            Function<Throwable, Object> fallback) {
        return future.handleAsync((value, error) -> error == null ? value : fallback.apply(error), executor);
    }

    /** value rounded to the nearest int; NaN gives 0. */
    public static int roundToIntSafe(float value) {
        return Float.isNaN(value) ? 0 : Math.round(value);
    }

    // Opens the app a package name names, else starts the action as an intent; false when nothing ran.
    public static boolean runWidgetAction(Context context, int widgetId, String actionId) {
        if (actionId.isEmpty()) {
            return false;
        }
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(actionId);
        context.startActivity((intent == null ? new android.content.Intent(actionId) : intent)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
