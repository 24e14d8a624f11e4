package unnamed;

import android.content.DialogInterface;

/**
 * Runs the caller's continuation once, on the first dismissal of the house-ad dialog.
 */
public class DismissCallback implements DialogInterface.OnDismissListener {
    private final boolean[] dismissed;
    private final Runnable onDismiss;

    public DismissCallback(boolean[] dismissed, Runnable onDismiss) {
        this.dismissed = dismissed;
        this.onDismiss = onDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissed[0]) {
            return;
        }
        dismissed[0] = true;
        if (onDismiss != null) {
            onDismiss.run();
        }
    }
}
