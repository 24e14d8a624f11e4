package unnamed;

public final class LayoutMath {
    /** The top of a block of height block placed in space of height total: top + (total - block) / divisor. */
    public static float centerOffset(float total, float block, float divisor, float top) {
        return top + (total - block) / divisor;
    }
}
