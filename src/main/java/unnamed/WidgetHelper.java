/*
 * Shared helpers of the home-screen widgets.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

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

    /** The action a tap on the tile runs: the stopwatch's start/pause, a toggle's settings screen, else its tap action. */
    public static String tapActionOf(TileState tile) {
        switch (tile.kind) {
            case "stopwatch":
                return "stopwatch";
            case "system_toggle":
                return toggleSettings(GroupSlotParser.parse(ConfigReader.readString(tile.config, "toggle", "airplane")).key);
            default:
                return tile.actions.tapAction;
        }
    }

    /** The settings screen of a toggle key, or "" for a key with none. */
    public static String toggleSettings(String key) {
        switch (key) {
            case "wifi": return Settings.ACTION_WIFI_SETTINGS;
            case "bluetooth": return Settings.ACTION_BLUETOOTH_SETTINGS;
            case "airplane": return Settings.ACTION_AIRPLANE_MODE_SETTINGS;
            case "rotation": return Settings.ACTION_DISPLAY_SETTINGS;
            case "location": return Settings.ACTION_LOCATION_SOURCE_SETTINGS;
            default: return "";
        }
    }

    // Starts or pauses the stopwatch, sends media keys, opens a notification the listener holds, opens
    // the app a package name names, else starts the action as an intent; false when nothing ran.
    public static boolean runWidgetAction(Context context, int widgetId, String actionId) throws PendingIntent.CanceledException {
        if (actionId.isEmpty()) {
            return false;
        }
        if (actionId.equals("stopwatch")) {
            SharedPreferences prefs = getWidgetPrefs(context);
            long now = SystemClock.elapsedRealtime();
            if (prefs.getBoolean("stopwatch_running", false)) {
                long elapsed = Math.max(0L, now - prefs.getLong("stopwatch_started_at", now));
                prefs.edit().putBoolean("stopwatch_running", false)
                        .putLong("stopwatch_accumulated", prefs.getLong("stopwatch_accumulated", 0L) + elapsed).apply();
            } else {
                prefs.edit().putBoolean("stopwatch_running", true).putLong("stopwatch_started_at", now).apply();
            }
            return true;
        }
        int mediaKey = actionId.equals("media_play_pause") ? KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                : actionId.equals("media_next") ? KeyEvent.KEYCODE_MEDIA_NEXT
                : actionId.equals("media_previous") ? KeyEvent.KEYCODE_MEDIA_PREVIOUS : 0;
        if (mediaKey != 0) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, mediaKey));
            audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, mediaKey));
            return true;
        }
        if (actionId.equals("open_notifications") || actionId.startsWith("open_notification:")) {
            NotificationListenerService listener = NotificationFeed.listener == null ? null : NotificationFeed.listener.get();
            StatusBarNotification[] active = listener == null ? null : listener.getActiveNotifications();
            StatusBarNotification found = null;
            for (StatusBarNotification sbn : active == null ? new StatusBarNotification[0] : active) {
                if (actionId.equals("open_notification:" + sbn.getKey()) || actionId.equals("open_notifications")
                        && (found == null || sbn.getPostTime() > found.getPostTime())) {
                    found = sbn;
                }
            }
            if (found == null || found.getNotification().contentIntent == null) {
                return false;
            }
            found.getNotification().contentIntent.send();
            return true;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(actionId);
        context.startActivity((intent == null ? new Intent(actionId) : intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
