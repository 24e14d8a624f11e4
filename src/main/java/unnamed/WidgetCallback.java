/*
 * Receives a widget preview bitmap from requestPreview, on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;

public interface WidgetCallback {
    void onPreview(Bitmap image, boolean isFinal);
}
