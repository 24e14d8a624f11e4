/*
 * A draw scope that can also draw the content it decorates.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class ContentDrawer extends CanvasDrawScope {
    public ContentDrawer(Canvas canvas, float density) {
        super(canvas, density);
    }

    public abstract void drawContent();
}
