/*
 * Dismiss listener of the "Set Wallpaper To" dialog; closing the dialog leaves the screen as is.
 */
package unnamed;

import android.content.DialogInterface;

public final class WallpaperDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
