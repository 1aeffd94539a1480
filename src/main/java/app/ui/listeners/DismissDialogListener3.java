package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when clicked, with no other effect.
 */
public final class DismissDialogListener3 implements View.OnClickListener {
    /**
     * Instance variable for to get the dialog to be taken
     * into consideration.
     */
    public final Dialog dialog;
    
    /**
     * Constructor of the DismissDialogListener3 class
     *
     * @param dialog - Reference of the dialog to be dismissed
     *               on the click.
     */
    public DismissDialogListener3(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
