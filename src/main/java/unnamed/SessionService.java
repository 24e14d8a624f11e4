/*
 * Ad measurement sessions started and finished from a page's JavaScript, kept by ad session id.
 */
package unnamed;

import java.util.HashMap;

public final class SessionService {
    public final HashMap<String, TrackedSession> sessions = new HashMap<>();

    public void startSession(String adSessionId) {
        sessions.put(adSessionId, new TrackedSession(adSessionId));
    }
}
