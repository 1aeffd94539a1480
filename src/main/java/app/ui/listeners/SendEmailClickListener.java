/*
 * Handles the send e-mail action for one store contact. It collapses the bottom sheet, logs the
 * action, and passes the contact's e-mail list to the activity's send method.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.ixneto.database.StoreContact;

public class SendEmailClickListener implements View.OnClickListener {

    public final CustomerManagementActivity activity;
    public final StoreContact contact;

    public SendEmailClickListener(CustomerManagementActivity activity, StoreContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The sheet is collapsed first, so it does not cover whatever the send step shows next.
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.trackUserAction("SEND_EMAIL_ACTION");
        activity.sendEmailToContacts(contact.getContactEmailList());
    }
}
