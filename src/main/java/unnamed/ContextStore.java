/*
 * Widget preferences stored once per process by TileFilter.initialize.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ContextStore {
    public static SharedPreferences prefs;
}
