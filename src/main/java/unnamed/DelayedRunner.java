/*
 * Runs delayed tasks on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class DelayedRunner {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
