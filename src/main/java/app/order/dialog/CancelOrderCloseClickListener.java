/*
 * Close-button handler of the cancel-order dialog: on a click it dismisses the Dialog it was built
 * with, but only while the owning CancelOrderDialog's activity is not finishing.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Same as CancelOrderNegativeClickListener, wired to a different button.
 */
public final class CancelOrderCloseClickListener implements View.OnClickListener {

    public final CancelOrderDialog owner;
    public final Dialog dialog;

    public CancelOrderCloseClickListener(CancelOrderDialog cancelOrderDialog, Dialog dialog) {
        this.owner = cancelOrderDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.owner.activity.isFinishing()) {
            this.dialog.dismiss();
        }
    }
}
