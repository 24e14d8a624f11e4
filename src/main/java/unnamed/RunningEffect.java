/*
 * The frame loop a PanelState launches while it is visible or expanded: on every frame it stores
 * the frame time, or the time held by the override state when one is set, in lastUpdateTime. It
 * runs until its composition leaves and cancels it.
 */
package unnamed;

import androidx.compose.runtime.MonotonicFrameClockKt;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RunningEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Object> override;
    public final PanelState panel;
    public final byte type;

    public RunningEffect(MutableState<Object> override, PanelState panel, Continuation<Object> completion, byte type) {
        super(2, completion);
        this.override = override;
        this.panel = panel;
        this.type = type;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new RunningEffect(override, panel, (Continuation<Object>) completion, type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object completion) {
        return new RunningEffect(override, panel, (Continuation<Object>) completion, type).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Function1<Long, Unit> onFrame = nanos -> {
            Object time = override.getValue();
            panel.lastUpdateTime = time instanceof Long ? (Long) time : nanos;
            return Unit.INSTANCE;
        };
        while (true) {
            if (MonotonicFrameClockKt.withFrameNanos(onFrame, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
    }
}
