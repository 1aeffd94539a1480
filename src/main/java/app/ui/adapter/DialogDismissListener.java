/*
 * Click listener that dismisses the dialog given at construction whenever the view it is set on is
 * clicked.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
