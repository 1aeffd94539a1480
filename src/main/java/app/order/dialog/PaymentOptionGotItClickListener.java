/*
 * Got-it handler of the payment option explanation. The owner object carries both the activity and
 * the dialog, so the listener needs only that one reference.
 */
package app.order.dialog;

import android.view.View;

/**
 * Dismisses the payment explanation dialog unless its activity is finishing.
 */
public final class PaymentOptionGotItClickListener implements View.OnClickListener {

    public final PaymentOptionExplanationDialog owner;

    public PaymentOptionGotItClickListener(PaymentOptionExplanationDialog paymentOptionExplanationDialog) {
        this.owner = paymentOptionExplanationDialog;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionExplanationDialog paymentOptionExplanationDialog = this.owner;
        // Both fields are read at click time, not at construction.
        if (!paymentOptionExplanationDialog.activity.isFinishing()) {
            paymentOptionExplanationDialog.dialog.dismiss();
        }
    }
}
