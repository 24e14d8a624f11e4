/*
 * A rendered widget preview kept in the memory cache, with the registry generation it was drawn
 * under and whether it is final.
 */
package unnamed;

import android.graphics.Bitmap;

public final class PreviewEntry {
    public final Bitmap image;
    public final boolean isFinal;
    public final int generation;

    public PreviewEntry(Bitmap image, boolean isFinal, int generation) {
        this.image = image;
        this.isFinal = isFinal;
        this.generation = generation;
    }
}
