package unnamed;

/** A handler told apart by its byte tag. */
public final class TaggedHandler {
    public final byte type;

    public TaggedHandler(byte type) {
        this.type = type;
    }
}
