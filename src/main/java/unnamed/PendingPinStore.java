/*
 * Reads and clears the pending pin request that WidgetThemeManager.requestWidgetPin saves in the
 * widget prefs, and lists the app's placed widgets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PendingPinStore {

    public static PinRequest findPinRequest(Context context) {
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        String key = prefs.getString("pending_pin_widget", null);
        if (key == null) {
            return null;
        }
        Set<Integer> knownIds = new HashSet<>();
        for (String id : prefs.getStringSet("pending_pin_known_ids", new HashSet<>())) {
            knownIds.add(Integer.parseInt(id));
        }
        return new PinRequest(key, prefs.getInt("pending_pin_version", 1),
                prefs.getString("pending_pin_provider", ""), knownIds,
                FitParser.parseFit(prefs.getString("pending_pin_fit", null)));
    }

    public static void clearPinRequest(Context context) {
        WidgetHelper.getWidgetPrefs(context).edit()
                .remove("pending_pin_widget")
                .remove("pending_pin_version")
                .remove("pending_pin_provider")
                .remove("pending_pin_known_ids")
                .remove("pending_pin_fit")
                .remove("pending_pin_at")
                .apply();
    }

    // The ids of every widget of this app that is on the home screen.
    public static List<Integer> placedWidgetIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (int id : WidgetUpdater.allWidgetIds(context)) {
            ids.add(id);
        }
        return ids;
    }
}
