/*
 * Two holders, primary and secondary, that TileFilter.initialize attaches the application to.
 */
package unnamed;

import android.content.Context;

public final class ActionGuard {
    public static final ActionGuard primary = new ActionGuard();
    public static final ActionGuard secondary = new ActionGuard();
    public Context context;

    public void attach(Context application) {
        context = application.getApplicationContext();
    }
}
