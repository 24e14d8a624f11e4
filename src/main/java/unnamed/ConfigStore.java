/*
 * Entry point to the widgets' config values, kept by profileStore.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class ConfigStore {
    /**
     * One instance per process, so every caller shares it; ConfiguredWidget.withStored reads this
     * same store's preferences to lay stored values over a tile's options.
     */
    public static final ProfileStore profileStore = new ProfileStore();

    public static void putAll(Context context, int widgetId, Map values) {
        profileStore.putAll(context, widgetId, values);
    }

    public static void removeKeys(Context context, int widgetId, List keys) {
        profileStore.removeKeys(context, widgetId, keys);
    }

    public static String get(Context context, int widgetId, String key) {
        return profileStore.get(context, widgetId, key);
    }
}
