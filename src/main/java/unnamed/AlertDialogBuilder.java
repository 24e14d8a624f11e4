/*
 * Builds a platform AlertDialog from the fields set on params.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Only the title, item list and item click listener in params reach the dialog, and they are read
 * when create runs.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public final AlertDialogParams params = new AlertDialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Builds a new dialog on each call, so later changes to params affect only dialogs created
     * afterwards.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(context).setTitle(params.title).setItems(params.items, params.itemClickListener).create();
    }
}
