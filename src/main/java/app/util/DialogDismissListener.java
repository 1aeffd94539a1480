/*
 * Click listener that dismisses the AlertDialog fixed at construction, whichever view was clicked.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final void onClick(View it) {
        dialog.dismiss();
    }

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
