package unnamed;

public interface ScrollDispatcher {
    /** Dispatches a scroll of the packed offset delta from the given source. */
    void dispatch(int source, long delta);
}
