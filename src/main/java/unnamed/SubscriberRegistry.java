/*
 * Subscribers registered with the entry each was subscribed for.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SubscriberRegistry {
    public final Map<Subscriber, Object> entries = new LinkedHashMap<>();

    public synchronized void subscribe(Subscriber subscriber, Object entry) {
        entries.put(subscriber, entry);
    }
}
