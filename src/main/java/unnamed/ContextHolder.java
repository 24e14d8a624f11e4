/*
 * Holds, in a static field, the application context of whatever context attach receives.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();
    public static Context context;

    public void attach(Context service) {
        context = service.getApplicationContext();
    }
}
