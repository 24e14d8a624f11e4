/*
 * The widget preferences, once the widget provider has run (the stopwatch state lives there).
 */
package unnamed;

import android.content.SharedPreferences;

public final class AppPrefs {
    public static SharedPreferences preferences;
}
