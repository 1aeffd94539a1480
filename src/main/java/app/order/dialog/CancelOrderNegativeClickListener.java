/*
 * Negative-button handler of the cancel-order dialog; it holds the owning CancelOrderDialog, whose
 * activity it checks, and the Dialog it dismisses, both fixed when it is constructed.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog unless the cancel-order activity is finishing.
 */
public final class CancelOrderNegativeClickListener implements View.OnClickListener {

    public final CancelOrderDialog owner;
    public final Dialog dialog;

    public CancelOrderNegativeClickListener(CancelOrderDialog cancelOrderDialog, Dialog dialog) {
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
