/*
 * API callback for a buyer's order cancellation on the purchase history screen. On success it
 * dismisses progress, shows a confirmation toast and marks the order canceledbybuyer. It then
 * replaces the matching adapter row, copies that status onto every sub-order, and refreshes only
 * that position. On error it dismisses progress and shows the message extracted from the error.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.melvevia.client.AppClient;
import com.ixneto.PurchaseHistoryOrder;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;

import java.util.List;

public class OrderCancelCallback implements AppClient.ApiCallback {
    public final PurchaseHistoryOrder order;
    public final UserPurchaseHistoryActivity activity;

    public OrderCancelCallback(UserPurchaseHistoryActivity activity, PurchaseHistoryOrder order) {
        this.order = order;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse payload = (SuccessResponse) o;
        activity.progressDialog.dismiss();
        // The confirmation text is shown through the screen's error-toast method.
        activity.showErrorToast("Order canceled successfully");


        order.setOrderStatus("canceledbybuyer");
        List<PurchaseHistoryOrder> orders = activity.orderAdapter.orders;
        // With an empty or missing list there is no row to refresh, although the order object has
        // already been marked cancelled.
        if (orders == null || orders.size() <= 0) return;

        for (int i=0; i < activity.orderAdapter.orders.size(); i++) {
            PurchaseHistoryOrder temp = activity.orderAdapter.orders.get(i);
            // Rows match on order id, and only the first match is updated before the loop stops.
            if (temp == null || temp.getOrderId() != order.getOrderId()) continue;

            List<SubOrderDetailEntity> suborders = temp.getSubOrderDetails();
            for (int j = 0; j < suborders.size(); j++) {
                // set all the suborder statuses also to cancelled
                suborders.get(j).setSuborderStatus(order.getOrderStatus());
            }
            // The row's sub-orders move onto the cancelled order object, which then replaces the
            // row at index i, so the adapter ends up holding the order passed in.
            order.setSubOrderDetails(suborders);
            activity.orderAdapter.orders.set(i,order);
            activity.orderAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.progressDialog.dismiss();
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }
}
