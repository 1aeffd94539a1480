/*
 * Click listener that dismisses the CloseableDialog it was built with, whichever view was clicked.
 */
package app.order.dialog;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final CloseableDialog dialog;

    public DismissDialogClickListener(CloseableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
