/*
 * Keeps the shared NotificationFeed and NotificationStore in step with the notification listener's
 * connection and with posted and removed notifications. Each callback first checks
 * PendingPinStore.placedWidgetIds and goes no further when that result is empty. On connect it
 * refreshes the feed, updates the store and calls CoroutineUtilsKt.startSync. On disconnect it
 * empties the feed, updates the store and asks the system to rebind. Posted and removed events
 * refresh only when the notification_previews widget preference is true.
 */
package com.calroro.personalize;

import android.content.ComponentName;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.lang.ref.WeakReference;

import unnamed.NotificationFeed;
import unnamed.WidgetHelper;
import unnamed.NotificationStore;
import unnamed.PendingPinStore;
import unnamed.CoroutineUtilsKt;
import unnamed.ContextHolder;

import kotlin.collections.CollectionsKt;

public class WidgetNotificationListener extends NotificationListenerService {
    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        NotificationFeed.listener = new WeakReference<>(this);
        if (PendingPinStore.placedWidgetIds(this).isEmpty()) {
            return;
        }
        NotificationFeed.refresh(this);
        NotificationStore.update(this);
        CoroutineUtilsKt.startSync(this);
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        // The static feed is swapped for the empty list before the store update, so nothing read
        // from it after the connection drops still holds earlier items.
        NotificationFeed.items = CollectionsKt.emptyList();
        if (!PendingPinStore.placedWidgetIds(this).isEmpty()) {
            NotificationStore.update(this);
        }
        try {
            // requestRebind asks the system to reconnect this listener; any exception it throws is
            // swallowed so disconnect handling still completes.
            requestRebind(new ComponentName(this, WidgetNotificationListener.class));
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        if (PendingPinStore.placedWidgetIds(this).isEmpty()) return;
        ContextHolder.INSTANCE.attach(this);
        // The preference defaults to false, so these events do nothing until it is switched on.
        if (WidgetHelper.getWidgetPrefs(this).getBoolean("notification_previews", false)) {
            NotificationFeed.refresh(this);
            // The store is updated only when the notifications entry saved under notification_feed
            // is non-empty.
            if (!NotificationStore.load(this, "notification_feed", "notifications").isEmpty()) {
                NotificationStore.update(this);
            }
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        if (PendingPinStore.placedWidgetIds(this).isEmpty()) return;
        ContextHolder.INSTANCE.attach(this);
        if (WidgetHelper.getWidgetPrefs(this).getBoolean("notification_previews", false)) {
            NotificationFeed.refresh(this);
            if (!NotificationStore.load(this, "notification_feed", "notifications").isEmpty()) {
                NotificationStore.update(this);
            }
        }
    }
}
