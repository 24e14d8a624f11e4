package unnamed;

public final class WorkConfigProvider {
    public final Alignment errorHandler;

    public WorkConfigProvider(Alignment errorHandler) {
        this.errorHandler = errorHandler;
    }
}
