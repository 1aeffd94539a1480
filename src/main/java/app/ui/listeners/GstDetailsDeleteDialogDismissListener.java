/*
 * Binds one dialog at construction so that a button inside it can close it; that reference is the
 * only state kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when clicked, with no other effect.
 */
public final class GstDetailsDeleteDialogDismissListener implements View.OnClickListener {
    /**
     * Instance variable for to get the dialog to be taken
     * into consideration.
     */
    public final Dialog dialog;
    
    /**
     * Constructor of the GstDetailsDeleteDialogDismissListener class
     *
     * @param dialog - Reference of the dialog to be dismissed
     *               on the click.
     */
    public GstDetailsDeleteDialogDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Dismisses the same bound dialog on every click, including clicks after it has already
        // closed.
        this.dialog.dismiss();
    }
}
