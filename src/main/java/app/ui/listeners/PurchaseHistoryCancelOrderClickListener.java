/*
 * Confirm button of the purchase history cancel dialog. It sends the buyer's cancel request for
 * the bound order and closes the dialog. The result goes through SuccessNotifyCallbackB to
 * OrderCancelCallback, which gets the same activity and order.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.melvevia.client.AppClient;
import com.ixneto.PurchaseHistoryOrder;

import app.api.callbacks.SuccessNotifyCallbackB;
import app.util.AppUtils;

/**
 * Confirms a buyer's order cancellation from the purchase history dialog.
 */
public final class PurchaseHistoryCancelOrderClickListener implements View.OnClickListener {
    public final UserPurchaseHistoryActivity activity;
    public final PurchaseHistoryOrder order;
    /**
     * The dialog that is closed once the request is queued.
     */
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        UserPurchaseHistoryActivity activity = this.activity;
        PurchaseHistoryOrder order = this.order;
        Dialog dialog = this.dialog;

        // The progress dialog is shown before the request is queued. OrderCancelCallback is
        // expected to hide it.
        activity.progressDialog.show();
        // The auth token is read from the activity at click time, and the order id comes from the
        // order bound at construction.
        AppClient.getApiClient().cancelOrderByBuyer(AppUtils.getAuthToken(activity), order.getOrderId()).enqueue(new SuccessNotifyCallbackB(new OrderCancelCallback(activity, order)));
        // The dialog is dismissed right away, without waiting for the request to finish.
        dialog.dismiss();
    }

    public PurchaseHistoryCancelOrderClickListener(UserPurchaseHistoryActivity userPurchaseHistoryActivity, PurchaseHistoryOrder purchaseHistoryOrder, Dialog dialog) {
        this.activity = userPurchaseHistoryActivity;
        this.order = purchaseHistoryOrder;
        this.dialog = dialog;
    }
}
