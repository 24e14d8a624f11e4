package unnamed;

/** One ad measurement session; finish() ends it. */
public final class TrackedSession {
    public final String id;
    public boolean finished;

    public TrackedSession(String id) {
        this.id = id;
    }

    public void finish() {
        finished = true;
    }
}
