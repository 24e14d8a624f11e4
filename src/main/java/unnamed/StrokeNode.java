package unnamed;

public final class StrokeNode {
    /** In dp. */
    public float strokeWidth;
}
