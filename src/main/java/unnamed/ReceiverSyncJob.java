/*
 * Launched by TileFilter.initialize: drops bindings of widgets that are gone and keeps the
 * periodic widget tick scheduled.
 */
package unnamed;

import android.app.Application;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReceiverSyncJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Application app;
    public final byte tag;

    public ReceiverSyncJob(Application app, Continuation<?> completion, byte tag) {
        this.app = app;
        this.tag = tag;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        CoroutineUtilsKt.runCleanup(app);
        WidgetScheduler.scheduleTick(app);
        return Unit.INSTANCE;
    }
}
