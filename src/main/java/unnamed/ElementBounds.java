/*
 * Size of a layout element, used for an image field's aspect ratio.
 */
package unnamed;

public final class ElementBounds {
    public final float width;
    public final float height;

    public ElementBounds(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
