/*
 * Holds one SubscriberRegistry, created with the host and never reassigned.
 */
package unnamed;

public final class ObserverHost {
    public final SubscriberRegistry dispatcher = new SubscriberRegistry();
}
