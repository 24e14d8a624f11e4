/*
 * The notification listener component of the app, recorded at start for the widget feed.
 */
package unnamed;

import android.content.ComponentName;

public final class NotificationAccess {
    public static volatile ComponentName listenerComponent;
}
