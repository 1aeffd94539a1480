/*
 * Handles the result of a seller's order cancel request on the order management screen. On error
 * it resets orderCancelled and shows a dialog. On success it marks the order and its details
 * canceled, sets the COD flag, broadcasts the order id locally, drops the items adapter and
 * refreshes the screen. Both paths close the progress dialog first and do nothing when the
 * activity is finishing.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * Handles the seller's order-cancel response and updates the screen, the other listeners and the
 * COD flag.
 */
public class SellerCancelOrderCallback implements AppClient.ApiCallback {
    public final SellerOrderManagementActivity activity;

    @Override
    public void onError(ApiError apiError) {
        // Every UI update is skipped if the activity is already finishing.
        if (!this.activity.isFinishing()) {
            // Reset to false so the activity's flag matches a cancel that did not go through.
            this.activity.orderCancelled = false;
            this.activity.progressDialog.dismiss();
            // A 403 response gets a titled dialog with the server's message. Other errors use the
            // plain error dialog.
            if (apiError.statusCode == 403) {
                AlertDialog builder = AppUtils.createErrorDialog(this.activity);
                builder.setTitle(this.activity.getString(R.string.wholesale_order_cancel_error_title));
                builder.setMessage(FeedUtils.extractMessage(apiError));
                builder.show();
                return;
            }
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        SuccessResponse response = (SuccessResponse) obj;
        if (!this.activity.isFinishing()) {
            SellerOrderManagementActivity sellerOrderManagementActivity = this.activity;
            // Set before the other updates, so anything that reads the flag later sees the cancel
            // as done.
            sellerOrderManagementActivity.orderCancelled = true;
            sellerOrderManagementActivity.progressDialog.dismiss();
            // The status is set on both the order and its details so both views show "canceled".
            this.activity.order.setOrderStatus("canceled");
            this.activity.orderDetails.getOrderDetails().setOrderStatus("canceled");
            // This static flag is set true for the whole app, not only for this screen.
            AppConfig.isCodEnabled = true;
            this.activity.showErrorToast("Order status updated successfully");
            // The id is read from the order after its status changed; the broadcast carries it as
            // a Long extra.
            Long orderId = this.activity.order.getOrderId();
            // Other screens are told through a local broadcast that carries the order id under
            // "message".
            Intent intent = new Intent("orderCancellationAction");
            intent.putExtra("message", orderId);
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            if (this.activity.itemsAdapter != null) {
                // The adapter is cleared and set to null so the refresh below builds a new one.
                this.activity.itemsAdapter.clearItems();
                this.activity.itemsAdapter = null;
            }
            // -1L is passed with the new status.
            SellerOrderManagementActivity.updateOrderStatus(this.activity, -1L, "canceled");
            SellerOrderManagementActivity.refreshOrderDetails(this.activity);
        }
    }

    public SellerCancelOrderCallback(SellerOrderManagementActivity sellerOrderManagementActivity) {
        this.activity = sellerOrderManagementActivity;
    }
}
