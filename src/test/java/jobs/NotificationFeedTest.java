/*
 * The notification listener fills NotificationFeed and the saved feed on connect, follows
 * posted and removed notifications while notification_previews is on, and a widget's
 * open_notification tap sends the held notification's content intent.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.calroro.personalize.WidgetNotificationListener;
import com.game.studio.launcherwidgets.widget.Widget2x2Provider;
import com.game.studio.launcherwidgets.widget.WidgetActionReceiver;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.NotificationFeed;
import unnamed.NotificationStore;
import unnamed.WidgetHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationFeedTest {

    /**
     * Each notification carries its own action string in its content intent, so a started
     * activity's action shows which notification's intent was sent.
     */
    private Notification notification(Application context, String title, String open) {
        return new Notification.Builder(context, "feed").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText("hi")
                .setContentIntent(PendingIntent.getActivity(context, title.hashCode(), new Intent(open),
                        PendingIntent.FLAG_IMMUTABLE)).build();
    }

    /**
     * A linear search over the listener's active notifications by key; it returns null once the
     * key is no longer active, for example after a cancel.
     */
    private static StatusBarNotification find(WidgetNotificationListener listener, String key) {
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) return sbn;
        }
        return null;
    }

    /**
     * This is an explicit broadcast to WidgetActionReceiver with the widget-click action, widget
     * id 7 and the action extra; idling the main looper runs the receiver before the caller looks
     * for started activities.
     */
    private static void tap(Application context, String action) {
        context.sendBroadcast(new Intent(context, WidgetActionReceiver.class)
                .setAction("com.game.studio.launcherwidgets.WIDGET_CLICK")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7).putExtra("action", action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectFillsTheFeedPostAndRemoveFollowItAndTapsOpenHeldNotifications() {
        Application context = RuntimeEnvironment.getApplication();
        // Id 7 is bound to the 2x2 provider, so the id that tap sends names a bound widget.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(7, new ComponentName(context, Widget2x2Provider.class));
        WidgetNotificationListener listener = Robolectric.setupService(WidgetNotificationListener.class);
        ShadowNotificationListenerService shadow = Shadow.extract(listener);
        // addActiveNotification returns the notification's key, which later selects this
        // notification in an open_notification tap.
        String mail = shadow.addActiveNotification("com.example.mail", 1, notification(context, "Mail", "open.mail"));

        listener.onListenerConnected();
        // On connect the feed holds the notification as title, ": " and text, so "Mail" and "hi"
        // become "Mail: hi"; the same list is saved under notification_feed/notifications.
        assertEquals(Arrays.asList("Mail: hi"), NotificationFeed.items);
        assertEquals(Arrays.asList("Mail: hi"), NotificationStore.load(context, "notification_feed", "notifications"));

        // Previews are switched on before the second post because, per the header, posts are
        // followed only while notification_previews is on.
        WidgetHelper.getWidgetPrefs(context).edit().putBoolean("notification_previews", true).apply();
        // The clock moves on 5 seconds, so Chat is posted later than Mail; the key-less
        // open_notifications tap below is expected to open Chat's intent.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        String chat = shadow.addActiveNotification("com.example.chat", 2, notification(context, "Chat", "open.chat"));
        listener.onNotificationPosted(find(listener, chat));
        assertEquals(Arrays.asList("Mail: hi", "Chat: hi"), NotificationFeed.items);

        tap(context, "open_notifications");
        assertEquals("open.chat", shadowOf(context).getNextStartedActivity().getAction());
        // With a key after the colon, the tap is expected to open that notification, here Mail,
        // even though Chat is newer.
        tap(context, "open_notification:" + mail);
        assertEquals("open.mail", shadowOf(context).getNextStartedActivity().getAction());

        // The StatusBarNotification is fetched before cancelling because find returns null for the
        // key once it is cancelled.
        StatusBarNotification removed = find(listener, chat);
        listener.cancelNotification(chat);
        // The test invokes the removal callback itself with the saved object, and expects only
        // Mail to remain in the feed.
        listener.onNotificationRemoved(removed);
        assertEquals(Arrays.asList("Mail: hi"), NotificationFeed.items);
    }
}
