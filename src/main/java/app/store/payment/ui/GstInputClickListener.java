/*
 * Holds the fragment and its GST dialog; a tap closes the dialog and, if the host still exists,
 * starts the form.
 */
package app.store.payment.ui;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * "I have a GSTIN" in the dialog that online payment needs a GST registration: opens the GST
 * details form.
 */
public class GstInputClickListener implements View.OnClickListener {

    public final StorePaymentAndDeliveryFragment fragment;
    public final Dialog dialog;

    public GstInputClickListener(StorePaymentAndDeliveryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Without a host activity no intent can be built, so the tap then only closes the dialog.
        if (fragment.getHostActivity() != null) {
            fragment.startActivity(InputGSTDetailsActivity.createIntent(fragment.getHostActivity()));
        }
    }
}
