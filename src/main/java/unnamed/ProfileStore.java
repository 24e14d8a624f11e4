/*
 * Stores the config values a setup screen writes for a widget (contact, photo, profile fields),
 * in the prefs file "widget_config" under "<widgetId>:<key>".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

public final class ProfileStore {
    public SharedPreferences prefs(Context context) {
        // Goes through the application context, so every caller reads and writes the same
        // "widget_config" file.
        return context.getApplicationContext().getSharedPreferences("widget_config", Context.MODE_PRIVATE);
    }

    /**
     * Every value is stored with String.valueOf: widget 12 with name 5 is saved as "12:name" =
     * "5", and a null value is saved as "null".
     */
    public void putAll(Context context, int widgetId, Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            editor.putString(widgetId + ":" + entry.getKey(), String.valueOf(entry.getValue()));
        }
        // One editor holds all the puts, so apply writes them together.
        editor.apply();
    }

    public void removeKeys(Context context, int widgetId, List<String> keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            // Removes only this widget's prefixed keys; the same key of another widget stays.
            editor.remove(widgetId + ":" + key);
        }
        editor.apply();
    }

    public String get(Context context, int widgetId, String key) {
        // Returns null when the widget has no value for the key.
        return prefs(context).getString(widgetId + ":" + key, null);
    }
}
