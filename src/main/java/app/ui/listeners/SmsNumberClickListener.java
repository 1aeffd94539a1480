/*
 * On click on the purchase history screen, logs a SMS_NUMBER_ACTION user action for the selected
 * order and then opens SMS through AppUtils with the activity's selectedContactName.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

public final class SmsNumberClickListener implements View.OnClickListener {
    public final UserPurchaseHistoryActivity activity;

    public SmsNumberClickListener(UserPurchaseHistoryActivity userPurchaseHistoryActivity) {
        this.activity = userPurchaseHistoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserPurchaseHistoryActivity userPurchaseHistoryActivity = this.activity;
        // Tracking runs before the SMS call, so the action is already recorded when opening SMS is
        // attempted.
        userPurchaseHistoryActivity.trackUserAction("SMS_NUMBER_ACTION", userPurchaseHistoryActivity.selectedOrderId);
        AppUtils.openSms(userPurchaseHistoryActivity, userPurchaseHistoryActivity.selectedContactName);
    }
}
