/*
 * Log helpers of the upload transport; tags get the "TRuntime." prefix, cut to Android's 23
 * characters.
 */
package unnamed;

import android.util.Log;

public final class TransportLog {
    public static String tag(String tag) {
        String full = "TRuntime." + tag;
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag(tag), message, error);
    }

    public static void debug(String tag, String format, Object arg) {
        if (Log.isLoggable(tag(tag), Log.DEBUG)) {
            Log.d(tag(tag), String.format(format, arg));
        }
    }
}
