/*
 * Click handler on the shipping-option screen. It closes the dialog and sets changeOrderStatus,
 * then returns an OK result with no data intent and finishes the activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingOptionDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ShippingOptionActivity activity;

    public ShippingOptionDialogListener(ShippingOptionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.changeOrderStatus = true;
        // -1 is Activity.RESULT_OK; the data argument is null, so the caller receives success
        // without extras.
        ShippingOptionActivity.setTrackingResult(activity, -1, null);
        activity.finish();
    }
}
