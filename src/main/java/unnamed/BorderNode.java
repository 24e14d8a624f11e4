package unnamed;

public final class BorderNode {
    public boolean horizontal;
    /** In dp. */
    public float width;
    /** In dp. */
    public float height;
}
