/*
 * Confirm handler for the tracking dialog. It reads the tracking number from the dialog and the
 * delivery partner from the spinner, or from the free-text input when the spinner shows Others,
 * then hands an OrderTracking to the activity's addTrackingId and closes the dialog. A missing
 * value sets an error on that field and leaves the dialog open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.ixneto.orders.OrderTracking;

import app.core.bundle.UiUtils;

/**
 * Listener for confirming shipping tracking ID entry.
 */
public class ShippingTrackingConfirmListener implements View.OnClickListener {

    public final ShippingOptionActivity shippingActivity;
    public final Dialog trackingDialog;
    public final Spinner partnerSpinner;
    public final CustomFontEditText partnerInput;

    public ShippingTrackingConfirmListener(ShippingOptionActivity activity, Dialog dialog,
                                            Spinner spinner, CustomFontEditText input) {
        this.shippingActivity = activity;
        this.trackingDialog = dialog;
        this.partnerSpinner = spinner;
        this.partnerInput = input;
    }

    @Override
    public void onClick(View v) {
        final EditText trackingIdField = trackingDialog.findViewById(R.id.trackingId);
        // An empty tracking id skips the whole block and falls through to the error at the end;
        // every path that saves returns before reaching it.
        if (!UiUtils.equalsIgnoreCaseText(trackingIdField, "")) {
            final OrderTracking trackingModel = new OrderTracking();
            trackingModel.setTrackingNumber(((EditText) trackingDialog.findViewById(R.id.trackingId)).getText().toString());
            final String selectedPartner = partnerSpinner.getSelectedItem().toString();
            // The Others choice needs a typed partner name; whitespace alone counts as empty
            // because the text is trimmed.
            if (selectedPartner.equalsIgnoreCase("Others")) {
                if (partnerInput.getText().toString().trim().equalsIgnoreCase("")) {
                    partnerInput.setError("Please enter delivery partner name.");
                    return;
                } else {
                    trackingModel.setShippingPartner(partnerInput.getText().toString().trim());
                    // The tracking entry is saved under the activity's subOrderId and its order's
                    // id before the dialog closes.
                    shippingActivity.addTrackingId(trackingModel, shippingActivity.subOrderId, shippingActivity.order.getOrderId());
                    trackingDialog.dismiss();
                    return;
                }
            } else {
                trackingModel.setShippingPartner(partnerSpinner.getSelectedItem().toString());
                shippingActivity.addTrackingId(trackingModel, shippingActivity.subOrderId, shippingActivity.order.getOrderId());
                trackingDialog.dismiss();
                return;
            }
        }
        ((EditText) trackingDialog.findViewById(R.id.trackingId)).setError("Please enter tracking Id.");
    }
}
