/*
 * Puts a rendered preview into its tile of a ThemePreviewView, unless the view has rebuilt its
 * tiles since the request.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calroro.personalize.widgets.ThemePreviewView;

public final class TileCallback implements WidgetCallback {
    public final ThemePreviewView view;
    public final int generation;
    public final Tile tile;

    public TileCallback(ThemePreviewView view, int generation, Tile tile) {
        this.view = view;
        this.generation = generation;
        this.tile = tile;
    }

    @Override
    public void onPreview(Bitmap image, boolean isFinal) {
        if (view.generation != generation) return;
        tile.bitmap = image;
        view.invalidate();
    }
}
