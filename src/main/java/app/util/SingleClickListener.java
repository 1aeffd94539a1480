/*
 * Base click listener that acts only on the first click. onClick clears clickEnabled; for the
 * sub-order detail bottom button listener it then runs checks on the right-hand button before
 * passing the click on. For any other subclass, the first click only disables the listener. A KYC
 * message blocks the right button when KYC is neither verified nor exempt and the sub-order is
 * pending shipment. The click is forwarded when GST status is ACTIVE or the payment mode is not
 * online. Otherwise a GST dialog is shown.
 */
package app.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.order.dialog.MarginDialog;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Extending the onclick listener to avoid multiple clicks on buttons
 */
public abstract class SingleClickListener implements View.OnClickListener {
    /**
     * Cleared after the first click so later clicks are ignored
     */
    public boolean clickEnabled = true;

    @Override
    public final void onClick(View v) {
        // The flag is cleared before the type and view-id checks, so even a click that triggers no
        // action disables the listener; nothing in this class sets it back.
        if (clickEnabled) {
            Log.i("Asha", "Onclick viewEnableDisable");
            clickEnabled = false;
            // Only the sub-order detail bottom button listener is handled here
            if (!(this instanceof SubOrderDetailActivity.BottomButtonClickListener)) {
                return;
            }
            SubOrderDetailActivity.BottomButtonClickListener listener = (SubOrderDetailActivity.BottomButtonClickListener) this;
            if (v.getId() == R.id.bottom_layout_button_right) {
                SubOrderDetailActivity activity = listener.activity;
                if (!activity.isKycVerified && activity.suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment")
                        && !listener.activity.isKycExempt) {
                    Activity kycActivity = listener.activity;
                    AppUtils.showMessage(kycActivity, kycActivity.getString(R.string.kyc_in_progress));
                } else if (listener.activity.orderDetails.getGstValidationStatus().equalsIgnoreCase("ACTIVE")) {
                    listener.handleButtonClick((Button) v);
                } else if (listener.activity.orderDetails.getOrderPaymentMode().equalsIgnoreCase("onlinepayment")) {
                    SubOrderDetailActivity gstActivity = listener.activity;
                    String gstValidationStatus = gstActivity.orderDetails.getGstValidationStatus();
                    String gstValidationMessage = gstActivity.orderDetails.getGstValidationMessage();
                    if (!gstValidationStatus.equalsIgnoreCase("ACTIVE")) {
                        // NOT_SUBMITTED_OR_INCOMPLETE, REJECTED and NOT_APPROVED map to localized
                        // titles. Any other status text is passed to MarginDialog as is, together
                        // with the validation message.
                        if (gstValidationStatus.equalsIgnoreCase("NOT_SUBMITTED_OR_INCOMPLETE")) {
                            gstValidationStatus = gstActivity.getString(R.string.gst_required);
                        } else if (gstValidationStatus.equalsIgnoreCase("REJECTED")) {
                            gstValidationStatus = gstActivity.getString(R.string.gst_rejected);
                        } else if (gstValidationStatus.equalsIgnoreCase("NOT_APPROVED")) {
                            gstValidationStatus = gstActivity.getString(R.string.gst_under_review);
                        }
                        new MarginDialog(gstValidationStatus, gstValidationMessage, gstActivity, gstActivity, 2,
                                gstActivity.getString(R.string.gst_setup_link), gstActivity.getString(R.string.cancel)).buildCommonDialog();
                    }
                } else {
                    listener.handleButtonClick((Button) v);
                }
            }
        }
    }
}
