/*
 * Watches system settings and device broadcasts (screen, power, radios, ringer, alarms) and
 * redraws every widget when one changes. TileFilter.initialize registers it once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

public final class SystemSettingsWatcher {
    public static final SystemSettingsWatcher INSTANCE = new SystemSettingsWatcher();
    public static boolean registered;
    public static Context context;

    public static final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            if (context != null) {
                WidgetUpdater.refresh(context);
            }
        }
    };

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context received, Intent intent) {
            WidgetUpdater.refresh(received);
        }
    };
}
