/*
 * Click handler that collapses the activity's bottom sheet, records OPEN_WHATSAPP_CHAT_ACTION
 * through trackUserAction, and then passes the stored phone number to AppUtils.shareOnWhatsApp.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.CustomerManagementActivity;

import app.util.AppUtils;

/**
 * Listener for the "Chat on WhatsApp" button in customer management.
 */
public class WhatsAppChatClickListener implements View.OnClickListener {

    public final CustomerManagementActivity customerActivity;
    public final String phone;

    public WhatsAppChatClickListener(CustomerManagementActivity activity, String phone) {
        this.customerActivity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // The sheet is collapsed before WhatsApp opens, so it is no longer expanded when the user
        // comes back.
        customerActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        customerActivity.trackUserAction("OPEN_WHATSAPP_CHAT_ACTION");
        AppUtils.shareOnWhatsApp(customerActivity, phone);
    }
}
