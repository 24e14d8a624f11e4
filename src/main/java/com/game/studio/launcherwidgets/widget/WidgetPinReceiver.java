/*
 * Completes a widget pin. The pending pin request comes from the broadcast extras or, failing
 * that, from the one stored by PendingPinStore, and the receiver then finds the slots it belongs
 * to. Each slot gets the key, version and fit in the widget prefs, and the slots are redrawn. The
 * stored request is cleared if it was the one consumed, and the setup screen for the first slot
 * opens in a new task.
 */
package com.game.studio.launcherwidgets.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.ArraysKt;
import unnamed.CollectionUtilsKt;
import unnamed.FitParser;
import unnamed.ResultFailure;
import unnamed.ListFactory;
import unnamed.PinRequest;
import unnamed.ResultUtilsKt;
import unnamed.StringJoiner;
import unnamed.StringUtils;
import unnamed.TileFilter;
import unnamed.PendingPinStore;
import unnamed.WidgetHelper;
import unnamed.WidgetScheduler;
import unnamed.WidgetTypeResolver;
import unnamed.AppContainer;
import unnamed.CoroutineUtilsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class WidgetPinReceiver extends BroadcastReceiver {

    public static final int NO_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Objects.equals(intent.getAction(), "com.game.studio.launcherwidgets.WIDGET_PINNED")) {
            return;
        }

        TileFilter.init(context);
        // Extras take priority; without a pin_widget extra, the stored request is the only source.
        String pendingWidgetKey = intent.getStringExtra("pin_widget");
        PinRequest pendingRequest;
        if (pendingWidgetKey == null) {
            pendingRequest = null;
        } else {
            // Version defaults to 1, and a missing provider name becomes empty, which later skips
            // the provider lookup when no id extra is present.
            int pendingVersion = intent.getIntExtra("pin_version", 1);
            String pendingProvider = intent.getStringExtra("pin_provider");
            if (pendingProvider == null) {
                pendingProvider = "";
            }
            int[] pendingKnownIds = intent.getIntArrayExtra("pin_known_ids");
            // Known ids are the slots that existed before pinning; a missing array becomes an
            // empty set.
            Set knownIdSet = pendingKnownIds != null ? ArraysKt.toSet(pendingKnownIds) : null;
            pendingRequest = new PinRequest(
                    pendingWidgetKey,
                    pendingVersion,
                    pendingProvider,
                    knownIdSet == null ? SetsKt.emptySet() : knownIdSet,
                    FitParser.parseFit(intent.getStringExtra("pin_fit"))
            );
        }

        if (pendingRequest == null) {
            pendingRequest = PendingPinStore.findPinRequest(context);
        }
        if (pendingRequest == null) {
            return;
        }

        String providerName = pendingRequest.providerName;
        String widgetKey = pendingRequest.key;
        // With an explicit id, only that slot is bound; otherwise candidates come from the
        // provider's current ids.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, NO_WIDGET_ID);
        List boundIds;

        if (widgetId != NO_WIDGET_ID) {
            boundIds = ListFactory.singletonOf(widgetId);
        } else if (StringUtils.isNullOrBlank(providerName)) {
            boundIds = CollectionsKt.emptyList();
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null) {
                boundIds = CollectionsKt.emptyList();
            } else {
                Object candidateResult;
                try {
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                            new ComponentName(context.getPackageName(), providerName));
                    candidateResult = ArraysKt.toList(appWidgetIds);
                } catch (Throwable throwable) {
                    candidateResult = new ResultFailure(throwable);
                }
                // A failed lookup counts as no candidates
                List candidateIds = (List) (candidateResult instanceof ResultFailure
                        ? CollectionsKt.emptyList()
                        : candidateResult);
                // Candidates are kept only if they were not known before the pin and have no
                // binding yet; e.g. ids [3, 5, 8], knownIds {3} and a binding on 5 leave [8].
                List<Integer> newIds = new ArrayList<>();
                for (Object idItem : candidateIds) {
                    int id = ((Integer) idItem);
                    if (pendingRequest.knownIds.contains(id)) {
                        continue;
                    }
                    if (WidgetHelper.getWidgetPrefs(context)
                            .getString("binding_widget_" + id, null) == null) {
                        newIds.add(id);
                    }
                }
                boundIds = newIds;
            }
        }

        // Ends without writing anything when no slot qualifies, e.g. a blank provider name and no
        // id extra.
        if (boundIds.isEmpty()) {
            Log.w("WidgetPinReceiver", "Pin callback fired but no new slot was found for " + widgetKey);
            return;
        }

        // Every matched slot gets the same key, version and fit; the two edits are applied
        // separately.
        for (Object idItem : boundIds) {
            int boundId = (Integer) idItem;
            WidgetHelper.getWidgetPrefs(context)
                    .edit()
                    .putString("binding_widget_" + boundId, widgetKey)
                    .putInt("binding_version_" + boundId, pendingRequest.version)
                    .apply();
            WidgetHelper.getWidgetPrefs(context)
                    .edit()
                    .putString(StringJoiner.withPrefix(boundId, "widget_fit_"), pendingRequest.fit.name())
                    .apply();
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            WidgetScheduler.updateWidgets(
                    context,
                    appWidgetManager,
                    CollectionUtilsKt.toIntArray(boundIds)
            );
        }
        CoroutineUtilsKt.runCleanup(context);

        // The stored request is cleared only if its key matches the one just bound, so a stored
        // request for a different key is left in place.
        PinRequest consumed = PendingPinStore.findPinRequest(context);
        if (Objects.equals(consumed == null ? null : consumed.key, widgetKey)) {
            PendingPinStore.clearPinRequest(context);
        }

        // Only the first bound slot gets a setup screen. Its key is resolved and normalised the
        // same way as in WidgetConfigureActivity.
        int configureId = ((Number) CollectionUtilsKt.first(boundIds)).intValue();
        Intent configureIntent = WidgetTypeResolver.resolveIntent(
                context,
                configureId,
                WidgetTypeResolver.normalizeKey(AppContainer.Companion.get(context).keys().resolve(widgetKey))
        );
        if (configureIntent == null) {
            return;
        }

        Object openResult;
        try {
            openResult = Unit.INSTANCE;
            // NEW_TASK is required because the start comes from a receiver context rather than an
            // activity.
            context.startActivity(configureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable throwable) {
            openResult = new ResultFailure(throwable);
        }

        // A failed start is only logged; the bindings written above stay in place.
        Throwable openError = ResultUtilsKt.exceptionOrNull(openResult);
        if (openError != null) {
            Log.w("WidgetPinReceiver", "Could not open the setup screen for " + widgetKey, openError);
        }
    }
}
