/*
 * Holds one SubscriberRegistry, created with the host and never replaced.
 */
package unnamed;

public final class CallbackHost {
    public final SubscriberRegistry dispatcher = new SubscriberRegistry();
}
