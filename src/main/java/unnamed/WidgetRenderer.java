/*
 * Draws one kind of widget into a DrawContext.
 */
package unnamed;

public interface WidgetRenderer {
    String getType();

    long getUpdateIntervalMillis();

    void draw(DrawContext ctx);
}
