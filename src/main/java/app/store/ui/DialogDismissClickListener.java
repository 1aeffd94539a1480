/*
 * Closes the dialog it was built with when its view is clicked.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int initialState = ProductInventoryFragment.INITIAL_STATE;
        this.dialog.dismiss();
    }
}
