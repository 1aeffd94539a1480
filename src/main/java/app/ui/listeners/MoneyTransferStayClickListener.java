/*
 * Holds one dialog reference and closes it when clicked.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class MoneyTransferStayClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public MoneyTransferStayClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The screen that showed the dialog stays as it was.
        dialog.dismiss();
    }
}
