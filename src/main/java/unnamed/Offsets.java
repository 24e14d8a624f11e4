/*
 * Offsets packed into a long: the bits of x in the high half and of y in the low half.
 */
package unnamed;

public final class Offsets {
    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static float x(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static float y(long offset) {
        return Float.intBitsToFloat((int) offset);
    }

    /** Axis 1 keeps x and sets y to value; axis 2 keeps y and sets x to value. */
    public static long copy(long offset, float value, int axis) {
        return axis == 1 ? pack(x(offset), value) : pack(value, y(offset));
    }

    public static long times(float factor, long offset) {
        return pack(x(offset) * factor, y(offset) * factor);
    }
}
