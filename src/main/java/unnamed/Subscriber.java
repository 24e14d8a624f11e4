/*
 * Marker interface for subscribers, used as keys in SubscriberRegistry.
 */
package unnamed;

public interface Subscriber {
}
