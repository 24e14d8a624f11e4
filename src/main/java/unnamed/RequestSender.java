/*
 * Sends one upload request and reports how the backend answered.
 */
package unnamed;

import java.io.IOException;

public interface RequestSender {
    HttpResult sendRequest(TypedAttributes request) throws IOException;
}
