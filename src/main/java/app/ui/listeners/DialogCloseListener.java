/*
 * Dismisses the dialog given at construction when the view is clicked; the dialog reference stays
 * fixed for the listener's lifetime.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = GstOrderBaseActivity.DEFAULT_STATE;
        dialog.dismiss();
    }
}
