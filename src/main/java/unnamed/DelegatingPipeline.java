/*
 * Wraps another Pipeline: mapResponse passes the delegate's result through
 * WidgetHelper.catchingVoid with the given dispatcher and the DEFAULT constant, while checkRequest
 * returns the delegate's answer unchanged.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class DelegatingPipeline implements Pipeline {
    public final Pipeline delegate;
    public final Executor dispatcher;

    public DelegatingPipeline(Pipeline delegate, Executor dispatcher) {
        this.delegate = delegate;
        this.dispatcher = dispatcher;
    }

    @Override
    public final CompletableFuture<Object> mapResponse(RequestContext request, ResponseContext response) {
        return WidgetHelper.catchingVoid(this.delegate.mapResponse(request, response), this.dispatcher, ConstantsKt.DEFAULT);
    }

    @Override
    public final boolean checkRequest(RequestContext request, ResponseContext response) {
        return this.delegate.checkRequest(request, response);
    }
}
