/*
 * Click listener that dismisses the dialog handed to its constructor each time the view it is set
 * on is clicked.
 */
package app.util;

import android.view.View;

import android.app.Dialog;

public final class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
