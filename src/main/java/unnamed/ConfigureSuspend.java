/*
 * The coroutine body WidgetConfigureActivity launches after a pinned slot is bound: it redraws the
 * slot with its new binding, then opens the bound type's setup screen.
 */
package unnamed;

import android.appwidget.AppWidgetManager;

import com.game.studio.launcherwidgets.ui.WidgetConfigureActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ConfigureSuspend implements Function2<Object, Continuation<? super Unit>, Object> {
    public final byte kind;
    public final WidgetConfigureActivity activity;
    public final String key;

    public ConfigureSuspend(WidgetConfigureActivity activity, String key, Continuation<?> completion, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        if (manager != null) {
            WidgetUpdater.refresh(activity, manager, new int[]{activity.widgetId});
        }
        activity.launchConfiguration(WidgetTypeResolver.normalizeKey(AppContainer.Companion.get(activity).keys().resolve(key)));
        return Unit.INSTANCE;
    }
}
