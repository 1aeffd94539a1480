/*
 * Cancel-button handler for the estimated shipping dialog; its holder supplies both the activity
 * checked for finishing and the dialog that is dismissed.
 */
package app.order.dialog;

import android.view.View;

public final class EstimatedShippingCancelClickListener implements View.OnClickListener {
    public final EstimatedShippingDialog holder;

    public final void onClick(View it) {
        if (!holder.activity.isFinishing()) {
            holder.dialog.dismiss();
        }
    }

    public EstimatedShippingCancelClickListener(EstimatedShippingDialog holder) {
        this.holder = holder;
    }
}
