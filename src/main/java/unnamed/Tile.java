/*
 * One widget drawn in a theme preview: its tile, its pixel bounds and its preview bitmap once
 * rendered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class Tile {
    public final TileState key;
    public final RectF bounds;
    public Bitmap bitmap;

    public Tile(TileState key, RectF bounds) {
        this.key = key;
        this.bounds = bounds;
    }
}
