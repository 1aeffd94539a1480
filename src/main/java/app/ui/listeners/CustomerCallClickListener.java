/*
 * Click handler that dials a customer's number from the customer-management screen. It first
 * collapses the screen's bottom sheet and records the CALL_NUMBER_ACTION user action, then passes
 * the stored number to AppUtils.dialPhoneNumber.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.CustomerManagementActivity;

import app.util.AppUtils;

public class CustomerCallClickListener implements View.OnClickListener {
    public final CustomerManagementActivity activity;
    public final String phoneNumber;

    public CustomerCallClickListener(CustomerManagementActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // The sheet is collapsed before dialing, so it is not left expanded when the user comes
        // back from the dialer.
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.trackUserAction("CALL_NUMBER_ACTION");

        AppUtils.dialPhoneNumber(activity, phoneNumber);
    }
}
