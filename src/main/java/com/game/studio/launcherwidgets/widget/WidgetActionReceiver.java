/*
 * Handles widget click broadcasts by running the named action through WidgetHelper. When the
 * action reports it was handled, only that one widget is redrawn through WidgetScheduler.
 */
package com.game.studio.launcherwidgets.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.TileFilter;
import unnamed.WidgetHelper;
import unnamed.WidgetScheduler;

import java.util.Objects;

public final class WidgetActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        TileFilter.init(context);

        // Any other action is ignored after init.
        if (Objects.equals(intent.getAction(), "com.game.studio.launcherwidgets.WIDGET_CLICK")) {
            // Zero marks a missing id; the action still runs, but no redraw follows.
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            String actionId = intent.getStringExtra("action");
            // A missing action name becomes an empty string rather than null.
            if (actionId == null) {
                actionId = "";
            }

            boolean handled = false;
            try {
                handled = WidgetHelper.runWidgetAction(context, widgetId, actionId);
            } catch (Throwable throwable) {
                // A failing action is logged and treated as not handled, so no update follows.
                Log.e("WidgetActionReceiver", "Error performing action '" + actionId + "'", throwable);
            }

            if (handled && widgetId != 0) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                if (appWidgetManager != null) {
                    WidgetScheduler.updateWidgets(context, appWidgetManager, new int[]{widgetId});
                }
            }
        }
    }
}
