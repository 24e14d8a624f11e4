/*
 * Coroutine block that loads the widget theme catalog: fetchCatalog against the current one
 * (an unchanged catalog keeps the current one), then hands the result or the failure to the
 * LoadCallback on the main thread.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one catalog load to the end on the calling thread, then reports back on the main thread.
 */
public final class WidgetLoadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context context;
    public final boolean refresh;
    public final LoadCallback callback;

    public WidgetLoadTask(Context context, boolean refresh, LoadCallback callback, Continuation completion) {
        this.context = context;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        WidgetThemeManager manager = WidgetThemeManager.INSTANCE;
        ThemeCatalog current = manager.getCatalog();
        // Starting from the current catalog means an unchanged result (null from fetchCatalog) or
        // a failure still hands the callback the catalog it already had.
        ThemeCatalog result = current;
        Throwable error = null;
        try {
            // runBlocking waits for fetchCatalog to finish; an IOException is wrapped so the
            // lambda may throw it, and the catch below records it as the failure.
            ThemeCatalog fetched = (ThemeCatalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2) (s, c) -> {
                        try {
                            return manager.fetchCatalog(context, current, refresh, (Continuation) c);
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(e);
                        }
                    });
            if (fetched != null) result = fetched;
        } catch (Throwable t) {
            error = t;
        }
        // Effectively final copies for the posted lambda; on failure loaded is the old catalog and
        // failure is non-null, on success failure is null.
        ThemeCatalog loaded = result;
        Throwable failure = error;
        manager.getMainHandler().post(() -> callback.onLoaded(loaded, failure));
        return Unit.INSTANCE;
    }
}
