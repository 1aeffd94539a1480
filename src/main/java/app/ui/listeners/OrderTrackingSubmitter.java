package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderTracking;

import app.util.AppUtils;

/**
 * Sends a pickup tracking id for one order in one store.
 */
public final class OrderTrackingSubmitter {
    public final SellerOrderManagementActivity activity;
    public final long orderId;
    public final long storeId;

    public final void submitTracking(OrderTracking trackingInfo) {
        SellerOrderManagementActivity activity = this.activity;
        long orderId = this.orderId;
        // The dialog stays shown until AddTrackingIdCallback handles the response.
        activity.progressDialog.show();
        AppClient.createPickupTrackingId(AppUtils.getAuthToken(activity), trackingInfo, orderId, 0L, new AddTrackingIdCallback(activity, trackingInfo, orderId));
    }

    /**
     * j is the order id and j2 is the store id. The tracking id is sent for the whole order
     * (suborder id 0).
     */
    public OrderTrackingSubmitter(SellerOrderManagementActivity sellerOrderManagementActivity, long j, long j2) {
        this.activity = sellerOrderManagementActivity;
        this.orderId = j;
        this.storeId = j2;
    }
}
