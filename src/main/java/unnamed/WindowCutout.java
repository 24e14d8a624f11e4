/*
 * Sets how a window lays out around the display cutout (API 28+); 1 is SHORT_EDGES.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowCutout {

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
