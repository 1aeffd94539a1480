/*
 * Click handler for a call button in the customer management contact sheet. It collapses the
 * bottom sheet, records a call action event through the activity, then dials the phone number
 * fixed at construction through the app's dial helper.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.CustomerManagementActivity;

import app.util.AppUtils;

/**
 * Listener for the "Call" button in customer management's contact sheet: the twin of
 * WhatsAppChatClickListener that dials the number instead.
 */
public class CustomerSheetCallClickListener implements View.OnClickListener {

    public final CustomerManagementActivity customerActivity;
    public final String phone;

    public CustomerSheetCallClickListener(CustomerManagementActivity activity, String phone) {
        this.customerActivity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // The sheet is collapsed and the action tracked before the dialer is started.
        customerActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        customerActivity.trackUserAction("CALL_NUMBER_ACTION");
        AppUtils.dialPhoneNumber(customerActivity, phone);
    }
}
