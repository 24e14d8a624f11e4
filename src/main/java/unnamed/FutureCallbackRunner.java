/*
 * Run once its result has completed: hands the value, or the failure's cause, to the handler.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureCallbackRunner implements Runnable {
    public final PendingResult result;
    public final RefreshResultHandler handler;

    public FutureCallbackRunner(PendingResult result, RefreshResultHandler handler, byte tag) {
        this.result = result;
        this.handler = handler;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = result.get();
        } catch (ExecutionException e) {
            handler.onFailure(e.getCause());
            return;
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess(value);
    }
}
