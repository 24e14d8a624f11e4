/*
 * Initialises WorkManagerHolder when create is called, unless an instance already exists, and logs
 * instead of throwing if initialisation fails.
 */
package com.game.studio.launcherwidgets.widget;

import android.content.Context;
import android.util.Log;

import java.util.List;

import unnamed.WorkInitErrorHandler;
import unnamed.Initializer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import unnamed.WorkConfigProvider;
import unnamed.WorkManagerHolder;

public final class SafeWorkManagerInitializer implements Initializer {

    @Override
    public final Object create(Context context) {
        try {
            WorkManagerHolder current;
            // The main and fallback instances are both read under the shared lock; either one
            // counts as already initialised.
            synchronized (WorkManagerHolder.lock) {
                current = WorkManagerHolder.instance;
                if (current == null) {
                    current = WorkManagerHolder.fallbackInstance;
                }
            }
            if (current == null) {
                WorkManagerHolder.initialize(
                        context,
                        new WorkConfigProvider(new WorkInitErrorHandler((byte) 2))
                );
            }
        } catch (Throwable throwable) {
            // Any throwable is swallowed, so the caller continues without background work.
            Log.w("SafeWorkManagerInit", "WorkManager could not start on this device", throwable);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final List dependencies() {
        // No other initializers have to run first.
        return CollectionsKt.emptyList();
    }
}
