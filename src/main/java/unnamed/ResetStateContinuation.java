/*
 * Coroutine body that resets a holder's paging state to a given position. It drops the cached
 * results when the tracker is not already at that position, moves the tracker, clears its pending
 * value and resets the node factory if one exists. invoke builds a fresh copy through create and
 * runs its body at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateHolder owner;
    public final int position;

    public ResetStateContinuation(StateHolder stateHolder, int i, Continuation continuation) {
        super(2, continuation);
        this.owner = stateHolder;
        this.position = i;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create copies owner and position into a new instance, so each invoke runs on a fresh
        // continuation rather than on this one.
        ResetStateContinuation resetStateContinuation = (ResetStateContinuation) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetStateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // unnamed.CoroutineLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateContinuation(owner, position, continuation);
    }

    @Override // unnamed.CoroutineLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StateHolder stateHolder = owner;
        PageTracker pageTracker = stateHolder.tracker;
        // The cache is kept only when primary holds exactly position entries and secondary is
        // empty; for position 3, sizes 3 and 0 keep it, while 4 and 0 clear it.
        if (pageTracker.primary.size() != position || pageTracker.secondary.size() != 0) {
            ResultCache cache = stateHolder.cache;
            cache.clear();
            cache.cached = null;
        }
        pageTracker.update(position, 0);
        pageTracker.pending = null;
        NodeFactory factory = stateHolder.factory;
        if (factory != null) {
            factory.reset();
        }
        return Unit.INSTANCE;
    }
}
