/*
 * Contract for a cancellable, executable call with error callback and timeout.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;

public interface RequestCall {
    void cancel();

    void execute();

    void onError(Request request, IOException exception);

    Timeout getTimeout();
}
