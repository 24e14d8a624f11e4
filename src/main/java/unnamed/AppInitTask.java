/*
 * Background start work: tag 13 records the UI mode the app starts in and marks startup as
 * ready, so later configuration changes are compared with it.
 */
package unnamed;

import android.app.Application;

public final class AppInitTask implements Runnable {

    public final Application app;
    public final byte type;

    public AppInitTask(Application app, byte type) {
        this.app = app;
        this.type = type;
    }

    @Override
    public void run() {
        AppScope.uiMode = ColorBlend.getUiMode(app);
        AppScope.ready.set(true);
    }
}
