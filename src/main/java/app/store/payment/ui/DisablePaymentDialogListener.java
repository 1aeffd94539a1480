/*
 * Holds the fragment whose gateway is being turned off; the dialog's positive button triggers the
 * request.
 */
package app.store.payment.ui;

import android.content.DialogInterface;

import com.o1.dash101.R;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * "Yes" on the confirmation before an enabled payment gateway is turned off: sends the disable
 * request.
 */
public class DisablePaymentDialogListener implements DialogInterface.OnClickListener {

    public final StorePaymentAndDeliveryFragment fragment;

    public DisablePaymentDialogListener(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog closes before the request; the disable label string tells
        // togglePaymentGateway which action to send.
        fragment.togglePaymentGateway(fragment.getString(R.string.payment_disable));
    }
}
