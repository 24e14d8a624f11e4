/*
 * Reads Kotlin-style Result values, where a ResultFailure stands for a failed call.
 */
package unnamed;

public final class ResultUtilsKt {
    /** The exception of a failed result, or null for a successful value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
