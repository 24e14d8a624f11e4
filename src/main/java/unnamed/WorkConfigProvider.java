/*
 * Holds the WorkInitErrorHandler given at construction as a final field.
 */
package unnamed;

public final class WorkConfigProvider {
    public final WorkInitErrorHandler errorHandler;

    public WorkConfigProvider(WorkInitErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }
}
