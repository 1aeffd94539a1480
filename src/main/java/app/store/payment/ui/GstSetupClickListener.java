/*
 * Holds the fragment and its GST dialog; a tap closes the dialog and, while a host activity
 * exists, starts the package screen.
 */
package app.store.payment.ui;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GetGstPackageActivity;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * "Register for GST" in the dialog that online payment needs a GST registration: opens the screen
 * that offers the GST registration package.
 */
public class GstSetupClickListener implements View.OnClickListener {
    public final StorePaymentAndDeliveryFragment fragment;
    public final Dialog dialog;

    public GstSetupClickListener(StorePaymentAndDeliveryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // With the host gone the intent cannot be created, so only the dismissal happens; the
        // dialog closes either way.
        if (fragment.getHostActivity() != null) {
            fragment.startActivity(GetGstPackageActivity.createIntent(fragment.getHostActivity()));
        }
    }
}
