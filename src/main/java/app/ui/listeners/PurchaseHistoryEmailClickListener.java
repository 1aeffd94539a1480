/*
 * Click handler on purchase history that records a send-email action, then opens email using
 * fields the activity holds for the selected order.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

import app.util.AppUtils;

public final class PurchaseHistoryEmailClickListener implements View.OnClickListener {

    public final UserPurchaseHistoryActivity activity;

    public PurchaseHistoryEmailClickListener(UserPurchaseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserPurchaseHistoryActivity activity = this.activity;
        // The action is tracked before the email is sent.
        activity.trackUserAction("SEND_EMAIL_ACTION", activity.selectedOrderId);
        // Passes the selected contact phone value to sendEmail.
        AppUtils.sendEmail(activity, activity.selectedContactPhone);
    }
}
