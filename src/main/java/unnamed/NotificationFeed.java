/*
 * The active notifications as the widgets show them: one "title: text" line each, and the connected
 * listener that holds them.
 */
package unnamed;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NotificationFeed {
    public static volatile List items = CollectionsKt.emptyList();
    public static volatile WeakReference<NotificationListenerService> listener;

    /**
     * A new list is built and then swapped in with one volatile write, so readers see either the
     * old list or the new one, never a partly filled list. A null from getActiveNotifications
     * gives an empty list. For example, a null title with text "Hi" from package p gives "p: Hi",
     * and title "A" with no text gives "A".
     */
    public static void refresh(NotificationListenerService service) {
        List<String> lines = new ArrayList<>();
        StatusBarNotification[] active = service.getActiveNotifications();
        for (StatusBarNotification sbn : active == null ? new StatusBarNotification[0] : active) {
            CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            lines.add((title == null ? sbn.getPackageName() : title) + (text == null ? "" : ": " + text));
        }
        items = lines;
    }
}
