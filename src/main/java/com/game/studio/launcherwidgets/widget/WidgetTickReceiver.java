/*
 * Keeps the periodic widget tick going: every broadcast received reschedules the next tick. A tick
 * first redraws the widgets that are due; boot and package replacement run cleanup and a
 * WidgetUpdater refresh first.
 */
package com.game.studio.launcherwidgets.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CoroutineUtilsKt;
import unnamed.TileFilter;
import unnamed.WidgetScheduler;
import unnamed.WidgetUpdater;

import java.util.Objects;

public final class WidgetTickReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        TileFilter.init(context);

        if (Objects.equals(intent.getAction(), "com.game.studio.launcherwidgets.WIDGET_TICK")) {
            WidgetScheduler.updateDue(context);
            WidgetScheduler.scheduleTick(context);
            return;
        }

        // After boot or an app update, cleanup and refresh run before the tick is rescheduled.
        if (Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)
                || Objects.equals(intent.getAction(), Intent.ACTION_MY_PACKAGE_REPLACED)) {
            CoroutineUtilsKt.runCleanup(context);
            WidgetUpdater.refresh(context);
            WidgetScheduler.scheduleTick(context);
            return;
        }

        // Any other action still reschedules the tick.
        WidgetScheduler.scheduleTick(context);
    }
}
