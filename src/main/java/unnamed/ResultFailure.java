/*
 * The failed state of a Kotlin-style Result: a value slot holding the thrown exception.
 */
package unnamed;

public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
