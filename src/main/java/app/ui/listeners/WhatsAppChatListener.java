/*
 * Click handler that records an OPEN_WHATSAPP_CHAT_ACTION event for the selected order, then
 * shares to WhatsApp with the selected contact name. Both values are read from the activity at
 * click time, not at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

import app.util.AppUtils;

public final class WhatsAppChatListener implements View.OnClickListener {
    public final UserPurchaseHistoryActivity activity;

    @Override
    public final void onClick(View view) {
        UserPurchaseHistoryActivity userPurchaseHistoryActivity = this.activity;
        userPurchaseHistoryActivity.trackUserAction("OPEN_WHATSAPP_CHAT_ACTION", userPurchaseHistoryActivity.selectedOrderId);
        AppUtils.shareOnWhatsApp(userPurchaseHistoryActivity, userPurchaseHistoryActivity.selectedContactName);
    }

    public WhatsAppChatListener(UserPurchaseHistoryActivity userPurchaseHistoryActivity) {
        this.activity = userPurchaseHistoryActivity;
    }
}
