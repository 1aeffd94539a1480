/*
 * Handles the server reply to adding a tracking id to one order on the seller order screen. Both
 * outcomes first check that the activity is not finishing and then close its progress dialog. An
 * error shows the server message in a dialog. A success shows a confirmation, stores the tracking
 * on the matching adapter row and refreshes the popup button.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.OrderTracking;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class AddTrackingIdCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final SellerOrderManagementActivity activity;
    public final long orderId;
    public final OrderTracking tracking;

    public AddTrackingIdCallback(SellerOrderManagementActivity sellerOrderManagementActivity, OrderTracking orderTracking, long j2) {
        this.activity = sellerOrderManagementActivity;
        this.tracking = orderTracking;
        this.orderId = j2;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            this.activity.showErrorToast("Tracking Id added");
            // When the adapter does not exist yet, the row update is skipped, but the popup button
            // is still refreshed.
            if (this.activity.itemsAdapter != null) {
                this.activity.itemsAdapter.updateTracking(this.tracking, this.orderId);
            }
            this.activity.updatePopupButtonVisibility();
        }
    }
}
