/*
 * Startup block run on the app scope: tag 5 hands the new session to the widget tiles and
 * starts their setup.
 */
package unnamed;

import android.app.Application;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppSuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Application app;
    public final Object continuation;
    public final byte type;

    public AppSuspendBlock(Application app, Object continuation, byte type) {
        this.app = app;
        this.continuation = continuation;
        this.type = type;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> cont) {
        TileFilter.sessionState = AppScope.session;
        TileFilter.initialize(app);
        return Unit.INSTANCE;
    }
}
