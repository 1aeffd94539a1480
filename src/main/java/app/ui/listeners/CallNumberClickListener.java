/*
 * Click handler on the purchase history screen that logs a call action against the selected order
 * id and then passes the selected contact name to the dialer helper.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

import app.util.AppUtils;

public final class CallNumberClickListener implements View.OnClickListener {
    public final UserPurchaseHistoryActivity activity;

    @Override
    public final void onClick(View view) {
        UserPurchaseHistoryActivity userPurchaseHistoryActivity = this.activity;
        // Both values are read from the activity's current selection at click time, not at
        // construction.
        userPurchaseHistoryActivity.trackUserAction("CALL_NUMBER_ACTION", userPurchaseHistoryActivity.selectedOrderId);
        AppUtils.dialPhoneNumber(userPurchaseHistoryActivity, userPurchaseHistoryActivity.selectedContactName);
    }
    public CallNumberClickListener(UserPurchaseHistoryActivity userPurchaseHistoryActivity) {
        this.activity = userPurchaseHistoryActivity;
    }
}
