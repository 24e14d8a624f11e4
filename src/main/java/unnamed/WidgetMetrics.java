/*
 * Size figures of one widget drawing: the base text size in sp.
 */
package unnamed;

public final class WidgetMetrics {
    public final float textSize;

    public WidgetMetrics(float textSize) {
        this.textSize = textSize;
    }
}
