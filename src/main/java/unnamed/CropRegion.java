/*
 * A rectangle of a bitmap to crop, in pixels.
 */
package unnamed;

public final class CropRegion {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public CropRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
