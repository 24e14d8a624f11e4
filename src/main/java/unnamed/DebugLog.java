/*
 * Debug log under one tag.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    public static void log(String message) {
        Log.d("unnamed", message);
    }
}
