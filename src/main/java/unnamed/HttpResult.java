/*
 * The answer to an upload request: the status code, the redirect URL of a 3xx answer, and the
 * time the backend asks to wait before the next request.
 */
package unnamed;

import java.net.URL;

public final class HttpResult {
    public final int code;
    public final URL redirectUrl;
    public final long waitMillis;

    public HttpResult(int code, URL redirectUrl, long waitMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.waitMillis = waitMillis;
    }
}
