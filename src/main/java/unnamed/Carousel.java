/*
 * Holds a ScrollAxis orientation that is set once at construction.
 */
package unnamed;

public final class Carousel {
    public final ScrollAxis orientation;

    public Carousel(ScrollAxis orientation) {
        this.orientation = orientation;
    }
}
