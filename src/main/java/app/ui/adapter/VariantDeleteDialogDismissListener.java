/*
 * Lets several views close the same dialog: the dialog is fixed at construction, and each tap only
 * calls dismiss on it.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on any click; the view that was clicked is ignored.
 */
public final class VariantDeleteDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public VariantDeleteDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
