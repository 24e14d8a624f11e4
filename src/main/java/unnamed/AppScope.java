/*
 * The app's coroutine scope type and the app-wide start state: whether startup has finished, the
 * UI mode seen at startup, the session, and whether the activity tracker is registered.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppScope implements CoroutineScope {

    public static final AtomicBoolean ready = new AtomicBoolean();
    public static final AtomicBoolean callbacksRegistered = new AtomicBoolean();
    public static volatile UiMode uiMode;
    public static volatile SessionState session;
    public static final AppScope scope = new AppScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    private final CoroutineContext context;

    public AppScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
