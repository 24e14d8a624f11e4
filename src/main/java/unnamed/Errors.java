/*
 * Throws the errors of failed state checks.
 */
package unnamed;

public final class Errors {
    /** Throws IllegalStateException with prefix, the object and suffix. */
    public static void illegalState(Object subject, String suffix, String prefix) {
        throw new IllegalStateException(prefix + subject + suffix);
    }
}
