/*
 * Throws IllegalArgumentException with the message and never returns normally.
 */
package unnamed;

/** Precondition failures. */
public final class Checks {
    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }
}
