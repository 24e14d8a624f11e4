/*
 * Each host instance creates and holds its own SubscriberRegistry.
 */
package unnamed;

public final class ListenerHost {
    public final SubscriberRegistry dispatcher = new SubscriberRegistry();
}
