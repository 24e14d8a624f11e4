/*
 * Holds the application context for code that has none at hand.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public static Context context;
}
