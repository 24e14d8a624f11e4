package unnamed;

public final class AnimatedBorder {
    /** In dp. */
    public float width;
}
