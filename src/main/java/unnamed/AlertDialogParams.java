/*
 * What AlertDialogBuilder puts into the dialog: a title and a list of items with their click
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

public final class AlertDialogParams {
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
}
