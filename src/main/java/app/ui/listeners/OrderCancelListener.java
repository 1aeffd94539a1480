/*
 * Carries out a seller's cancellation once a reason and remarks have been supplied. It first logs
 * an ORDER_CANCELLED analytics event with the reason. It then cancels either the whole order, when
 * no sub-order was given, or that one sub-order. Wholesale orders outside direct-update mode go
 * through the reseller cancel API, with the result sent to SellerCancelOrderCallback or
 * SellerOrderUpdateCallback. All other cases use the activity's own update methods with the status
 * "canceled".
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;

import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.SuccessCallback;
import app.callbacks.NotifyCallback;
import app.util.AppUtils;

import java.util.HashMap;

public final class OrderCancelListener implements NotifyCallback {
    public final SellerOrderManagementActivity activity;
    /**
     * A null value means the whole order is being cancelled rather than one sub-order.
     */
    public final SubOrderDetailEntity           subOrder;

    public OrderCancelListener(SellerOrderManagementActivity activity, SubOrderDetailEntity subOrder) {
        this.activity = activity;
        this.subOrder = subOrder;
    }

    @Override
    public final void onNotify(String rejectionReason, String rejectionRemarks) {
        SellerOrderManagementActivity activity = this.activity;
        SubOrderDetailEntity subOrder = this.subOrder;
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("REASON", rejectionReason);
        // Logged before any branching, so the event is sent whichever cancellation path follows
        // and whatever its result.
        AppAnalyticsManager.Companion.getInstance()
                                     .trackEvent("ORDER_CANCELLED", properties, Platform.CLEVER_TAP);
        if (subOrder == null) {
            if (activity.orderDetail.isWholesaleOrder()) {
                if (activity.isDirectUpdateMode(activity.orderMode)) {
                    activity.updateOrderStatus("canceled", rejectionReason, rejectionRemarks, 0L);
                } else {
                    String authToken = AppUtils.getAuthToken(activity);
                    Long orderId = activity.orderDetail.getOrderId();
                    SellerCancelOrderCallback callback = new SellerCancelOrderCallback(activity);
                    // The request is asynchronous; the activity hears the result through
                    // SellerCancelOrderCallback.
                    AppClient.getApiClient()
                             .cancelResellerOrder(authToken, orderId, rejectionReason, rejectionRemarks)
                             .enqueue(new SuccessCallback(callback));
                }
            } else {
                // Non-wholesale orders always update through the activity, whatever the order
                // mode.
                activity.updateOrderStatus("canceled", rejectionReason, rejectionRemarks, 0L);
            }
        } else if (activity.orderDetail.isWholesaleOrder()) {
            if (activity.isDirectUpdateMode(activity.orderMode)) {
                activity.updateSubOrderStatus(subOrder, "canceled", rejectionReason, rejectionRemarks, 0L);
            } else {
                String authToken = AppUtils.getAuthToken(activity);
                // Unlike the whole-order path, this request goes through a static AppClient helper
                // that takes the callback directly.
                AppClient.cancelResellerSubOrder(authToken, subOrder.getSuborderId(), rejectionReason, rejectionRemarks,
                                         new SellerOrderUpdateCallback(activity));
            }
        } else {
            activity.updateSubOrderStatus(subOrder, "canceled", rejectionReason, rejectionRemarks, 0L);
        }
    }
}
