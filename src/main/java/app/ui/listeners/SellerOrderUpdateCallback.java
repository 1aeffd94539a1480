/*
 * Handles the reply to a suborder update on the order-management screen, doing nothing once the
 * activity is finishing. Success shows a success message, sets the global AppConfig.isCodEnabled
 * flag to true, refreshes the item list and fetches the order again. Error dismisses the progress
 * dialog and shows the server's message.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppConfig;
import app.util.FeedUtils;

public class SellerOrderUpdateCallback implements AppClient.ApiCallback {
    public final SellerOrderManagementActivity activity;

    public SellerOrderUpdateCallback(SellerOrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object dataModel) {
        SuccessResponse response = (SuccessResponse) dataModel;

        if (!activity.isFinishing()) {
            activity.showSuccessMessage("Suborder updated successfully");
            // This sets a static field, so the change is visible to every screen that reads it,
            // not just this one.
            AppConfig.isCodEnabled = true;

            SellerOrderManagementActivity.refreshItemsAdapter(activity);
            // The order is fetched again by id, so the screen shows the server's state after the
            // update.
            activity.fetchOrderDetails(activity.order.getOrderId());
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            String message = FeedUtils.extractMessage(error);
            activity.showErrorMessage(message);
        }
    }
}
