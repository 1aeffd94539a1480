/*
 * Starts an SMS to one store contact from the customer management screen. It collapses the bottom
 * sheet, records the action for tracking, then passes all of the contact's phone numbers to the
 * activity's SMS sender.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.ixneto.database.StoreContact;

public class ContactSmsClickListener implements View.OnClickListener {
    public final CustomerManagementActivity activity;
    public final StoreContact contact;

    public ContactSmsClickListener(CustomerManagementActivity activity, StoreContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.trackUserAction("SMS_NUMBER_ACTION");
        activity.sendSmsToContacts(contact.getContactPhoneNumberList());
    }
}
