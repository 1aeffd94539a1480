/*
 * Click handler that dismisses the dialog passed to its constructor; it keeps no other state and
 * does nothing else.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener5 implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
    public DismissDialogListener5(Dialog dialog) {
        this.dialog = dialog;
    }
}
