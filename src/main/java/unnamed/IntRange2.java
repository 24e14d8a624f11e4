/*
 * Integer range helpers.
 */
package unnamed;

public final class IntRange2 {
    /** value forced into min..max. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
