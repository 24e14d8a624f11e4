/*
 * Shared helpers of the home-screen widgets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class WidgetHelper {
    /** The preferences holding widget bindings and pending pins. */
    public static SharedPreferences getWidgetPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
    }
}
