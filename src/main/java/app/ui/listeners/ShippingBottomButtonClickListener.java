/*
 * Handles the bottom button of the shipping option screen by comparing its current label with two
 * string resources. The "shipped" label logs an analytics event and opens the mark-shipped dialog.
 * The "next" label logs another event, validates the adapter's selected row against
 * shipperDetailList, and then sends the seller, in order of priority, to the GST dialog, the KYC
 * bottom sheet, the KYC status screen or the pickup time screen. All the state it reads lives on
 * the activity: the button, the adapter selection, the shipper list and the KYC flags, plus the
 * GST flag in preferences.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.KYCVerificationStatusActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.ixneto.orders.ShipperDetails;

import java.util.HashMap;

import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.inventory.widgets.KycSliderDialogFragment;
import app.util.AppPreferences;
import app.util.AppUtils;

/**
 * Bottom button handler: its current label picks self-shipping or the partner-selection flow.
 */
public class ShippingBottomButtonClickListener implements View.OnClickListener {
    public final ShippingOptionActivity activity;

    public ShippingBottomButtonClickListener(ShippingOptionActivity issuesActivity) {
        this.activity = issuesActivity;
    }

    @Override
    public void onClick(View view) {

        // String.valueOf turns a null label into the text "null", which matches neither branch, so
        // such a click does nothing.
        String bottomButtonText = String.valueOf(activity.bottomButton.getText());
        // The branch depends on the displayed text, so renaming these strings changes the
        // behaviour.
        if (bottomButtonText.equals(activity.getResources()
                                            .getString(R.string.i_have_shipped))) {
            // The event is tracked with an empty property map, so it carries only its name.
            HashMap<String, Object> properties = new HashMap<>();
            AppAnalyticsManager.Companion.getInstance()
                                         .trackEvent("SELF_SHIPPING_PARTNER_CHOSEN", properties, Platform.CLEVER_TAP);
            activity.showMarkShippedDialog(true);
        } else if (bottomButtonText.equals(activity.getResources()
                                                   .getString(R.string.next))) {
            try {

                HashMap<String, Object> properties = new HashMap<>();
                AppAnalyticsManager.Companion.getInstance()
                                             .trackEvent("DASH101_SHIPPING_PARTNER_CHOSEN", properties,
                                                         Platform.CLEVER_TAP);
                // The adapter keeps the row the seller tapped, so the adapter and
                // shipperDetailList must hold the same rows in the same order.
                int selectedPosition = activity.adapter.selectedPosition;
                // An out-of-range selection, such as -1 when nothing is picked, is routed to the
                // catch block to show a toast.
                if (selectedPosition < 0 || selectedPosition >= activity.shipperDetailList.size())
                    throw new IllegalAccessException();
                ShipperDetails shipperDetail = activity.shipperDetailList.get(selectedPosition);
                SharedPreferences preferences = AppPreferences.getInstance(activity).preferences;
                // A missing is_gst_registered flag counts as not registered.
                boolean isGstRegistered = preferences.getBoolean("is_gst_registered", false);
                // A seller without GST cannot use a partner that needs GST, so the GST dialog
                // replaces the next step.
                if (!isGstRegistered && shipperDetail.isStopShop101ShippingWithoutGst()) {
                    activity.showGstMandatoryDialog(shipperDetail);
                    return;
                }
                // Mandatory KYC takes precedence; pending verification opens the status screen;
                // only then does pickup scheduling open.
                if (activity.kycMandatory) {
                    // The sheet is added under the tag KYCSliderBottomSheetDialog, which a later
                    // fragment manager lookup can find it by.
                    KycSliderDialogFragment dialogFragment = new KycSliderDialogFragment();
                    dialogFragment.show(activity.getSupportFragmentManager(),
                                        "KYCSliderBottomSheetDialog");
                } else {
                    if (activity.waitForKycVerification) {
                        // KYC that is not mandatory but still pending opens the status screen, and
                        // pickup scheduling is skipped for this click.
                        Intent intent = new Intent(activity,
                                                   KYCVerificationStatusActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // The charge is read at the same selected position checked above, so the
                        // index is in range.
                        double finalCharge = activity.adapter.shipperCharges.get(
                                activity.adapter.selectedPosition)
                                                                            .getTotalCost();
                        activity.openPickupTimeScreen(shipperDetail);
                    }

                }
            } catch (IllegalAccessException e) {
                // Only the out-of-range selection throws IllegalAccessException here; any other
                // exception from this block still propagates.
                AppUtils.showAbToast(activity, "Error: no shipper selected");
            }
        }
    }
}
