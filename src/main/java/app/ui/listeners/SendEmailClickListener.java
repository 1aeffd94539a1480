package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.ixneto.database.StoreContact;

/**
 * Click handler that runs the send-email action for one stored contact from the customer
 * management bottom sheet.
 */
public class SendEmailClickListener implements View.OnClickListener {

    public final CustomerManagementActivity activity;
    public final StoreContact contact;

    public SendEmailClickListener(CustomerManagementActivity activity, StoreContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // 4 = collapsed
        activity.bottomSheetBehavior.setState(4);
        activity.trackUserAction("SEND_EMAIL_ACTION");
        activity.sendEmailToContacts(contact.getContactEmailList());
    }
}
