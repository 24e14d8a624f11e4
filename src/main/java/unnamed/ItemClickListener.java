/*
 * Dialog item clicks; kind 0 hands the picked position (0 home, 1 lock, 2 both) to the
 * wallpaper-apply listener.
 */
package unnamed;

import android.content.DialogInterface;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final PurchaseQueryListener listener;
    public final byte kind;

    public ItemClickListener(PurchaseQueryListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.applyWallpaper(which);
    }
}
