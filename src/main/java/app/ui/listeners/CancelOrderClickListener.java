package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;
import com.melvevia.client.AppClient;

import app.api.callbacks.SuccessCallback;

public class CancelOrderClickListener implements View.OnClickListener {
    public final UserPurchaseHistoryDetail detail;
    public final Dialog dialog;

    public CancelOrderClickListener(UserPurchaseHistoryDetail detail, Dialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Shows progress and sends the cancel for the current order with the screen's token.
        // CancelOrderCallback handles the reply through SuccessCallback, while the dialog
        // closes at once.
        detail.setProgressVisibility(View.VISIBLE);
        String authToken = detail.authToken;
        long orderId = detail.order.getOrderId();
        CancelOrderCallback callback = new CancelOrderCallback(detail);
        AppClient.getApiService().cancelOrderByBuyer(authToken, orderId)
                .enqueue(new SuccessCallback(callback));
        dialog.dismiss();
    }
}
