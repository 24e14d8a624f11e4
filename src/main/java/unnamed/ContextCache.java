/*
 * Widget preferences cached once per process by TileFilter.initialize.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ContextCache {
    public static SharedPreferences prefs;
}
