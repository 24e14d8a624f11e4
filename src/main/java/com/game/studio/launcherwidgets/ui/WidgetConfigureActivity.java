/*
 * Handles the host's request to configure a widget slot. It reads the widget id from the launching
 * intent and chooses a widget type for that slot. A matching pending pin request from
 * PendingPinStore takes priority. Otherwise an existing binding in the widget prefs opens that
 * type's setup screen through resultLauncher. For a pin, the key and fit are written under the
 * widget id, and setup then continues in a coroutine on the lifecycle scope. pickerLaunched
 * survives recreation, so a restored activity keeps waiting for the picker.
 */
package com.game.studio.launcherwidgets.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.ConfigureSuspend;
import unnamed.CollectionUtilsKt;
import unnamed.FitMode;
import unnamed.PinRequest;
import unnamed.ProviderRegistry;
import unnamed.StringJoiner;
import unnamed.TileFilter;
import unnamed.TypedDispatcher;
import unnamed.PendingPinStore;
import unnamed.WidgetHelper;
import unnamed.WidgetTypeResolver;
import unnamed.AppContainer;

public final class WidgetConfigureActivity extends ComponentActivity {

    /**
     * Sentinel for a missing widget id; onCreate finishes at once when the intent carries none.
     */
    public static final int NO_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
    public static final int STABILITY = 0;

    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TypedDispatcher(this, (byte) 20));
    /**
     * Set once the selection screen has been started, and saved in onSaveInstanceState so a
     * recreated activity does not finish while that screen is still open.
     */
    public boolean pickerLaunched;
    public int widgetId = NO_WIDGET_ID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TileFilter.initialize(this);

        Intent sourceIntent = getIntent();
        // A missing intent and missing extras both leave the sentinel, which ends the activity
        // below.
        this.widgetId = sourceIntent != null && sourceIntent.getExtras() != null
                ? sourceIntent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, NO_WIDGET_ID)
                : NO_WIDGET_ID;
        // Cancelled is set first, so every early exit reports the slot as not configured unless a
        // later branch replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, buildResultIntent());

        if (this.widgetId == NO_WIDGET_ID) {
            finish();
            return;
        }

        // On recreation, a slot that already has a binding is reported as configured. The activity
        // stays alive only if the picker was launched earlier and its result is still due.
        if (savedInstanceState != null) {
            String existingWidgetKey = WidgetHelper.getWidgetPrefs(this)
                    .getString("binding_widget_" + this.widgetId, null);
            if (existingWidgetKey != null) {
                setResult(RESULT_OK, buildResultIntent());
                this.pickerLaunched = savedInstanceState.getBoolean("picker_launched", false);
                if (!this.pickerLaunched) {
                    finish();
                }
                return;
            }
        }

        Class<?> directProviderClass = ProviderRegistry.findProviderClass(this, this.widgetId);
        PinRequest pinRequest = PendingPinStore.findPinRequest(this);
        final String resolvedKey;
        FitMode resolvedFit;

        // A pin request is used only if it names this provider, or no provider class is found for
        // the id, and the id was not present before pinning; e.g. knownIds {5, 7} accepts widgetId
        // 9 but rejects widgetId 7.
        if (pinRequest != null
                && (directProviderClass == null || pinRequest.providerName.equals(directProviderClass.getName()))
                && !pinRequest.knownIds.contains(this.widgetId)) {
            // Cleared before use so the same request cannot bind another slot.
            PendingPinStore.clearPinRequest(this);
            resolvedKey = pinRequest.key;
            resolvedFit = pinRequest.fit;
        } else {
            pinRequest = null;
            String storedKey = WidgetHelper.getWidgetPrefs(this)
                    .getString("binding_widget_" + this.widgetId, null);
            String normalizedStoredKey = storedKey == null
                    ? null
                    : WidgetTypeResolver.normalizeKey(
                    AppContainer.Companion.get(this).keys().resolve(storedKey));

            // A stored key that normalises to a known type goes straight to that type's setup
            // screen.
            if (CollectionUtilsKt.contains(WidgetTypeResolver.ALL_TYPES, normalizedStoredKey)) {
                launchConfiguration(normalizedStoredKey);
                return;
            }

            // With no binding at all, the user is sent home and the result stays cancelled. A
            // binding whose type is unknown is still reported as configured.
            if (WidgetHelper.getWidgetPrefs(this).getString("binding_widget_" + this.widgetId, null) == null) {
                Intent homeIntent = TileFilter.createHomeIntent(this);
                try {
                    startActivity(homeIntent);
                } catch (Throwable ignored) {
                }
            } else {
                setResult(RESULT_OK, buildResultIntent());
            }
            finish();
            return;
        }

        WidgetHelper.getWidgetPrefs(this)
                .edit()
                .putString(StringJoiner.withPrefix(this.widgetId, "widget_fit_"), resolvedFit.name())
                .apply();
            // Only reached through the pin branch, so pinRequest is non-null here and its version
            // is stored next to the key.
            WidgetHelper.getWidgetPrefs(this)
                    .edit()
                    .putString("binding_widget_" + this.widgetId, resolvedKey)
                    .putInt("binding_version_" + this.widgetId, pinRequest.version)
                    .apply();

        Lifecycle lifecycle = getLifecycle();
        // Reuse the lifecycle's coroutine scope; the first one created is registered with the lifecycle
        LifecycleCoroutineScopeImpl scope;
        findScope:
        while (true) {
            // A scope already stored on the lifecycle is reused as is.
            scope = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();
            if (scope != null) {
                break;
            }
            scope = new LifecycleCoroutineScopeImpl(lifecycle,
                    SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
            AtomicReference scopeRef = lifecycle.getInternalScopeRef();
            do {
                // If another thread stores a scope first, the inner loop ends and the outer loop
                // picks that scope up; only the thread that stored its scope registers it
                // with the lifecycle.
                if (scopeRef.compareAndSet(null, scope)) {
                    scope.register();
                    break findScope;
                }
            } while (scopeRef.get() == null);
        }
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigureSuspend(this, resolvedKey, null, (byte) 18));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("picker_launched", this.pickerLaunched);
    }

    /**
     * Reports success before launching, so the slot counts as configured even if the selection
     * screen is abandoned; a null intent just finishes the activity.
     */
    public final void launchConfiguration(String widgetKey) {
        setResult(RESULT_OK, buildResultIntent());
        Intent selectionIntent = WidgetTypeResolver.resolveIntent(this, this.widgetId, widgetKey);
        if (selectionIntent == null) {
            finish();
            return;
        }
        this.pickerLaunched = true;
        this.resultLauncher.launch(selectionIntent);
    }

    /**
     * Used for both cancelled and OK results, so every reply names the widget id.
     */
    public final Intent buildResultIntent() {
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.widgetId);
    }
}
