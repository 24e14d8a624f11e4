/*
 * A session of the app's own main process: setup that must run once per app start is allowed
 * only in the process named after the package.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class SessionState {

    public final long startedAt = System.currentTimeMillis();

    public static boolean isAllowed(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
