/*
 * A task posted to the main looper; tag 3 finishes the held activity, tag 5 runs
 * TileFilter.initialize with the held application.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class MainThreadRunnable implements Runnable {
    public final Object target;
    public final byte tag;

    public MainThreadRunnable(Object target, byte tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void run() {
        switch (tag) {
            case 3:
                ((Activity) target).finish();
                break;
            case 5:
                TileFilter.initialize((Context) target);
                break;
            default:
                break;
        }
    }
}
