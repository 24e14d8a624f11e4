/*
 * Contract for a cancellable, executable call with error callback and timeout.
 */
package unnamed;

import java.io.IOException;

public interface RequestCall {
    void cancel();

    void execute();

    void onError(Request2 request2, IOException iOException);

    Timeout getTimeout();
}
