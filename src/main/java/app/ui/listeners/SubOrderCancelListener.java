/*
 * Given a cancel reason and notes, cancels the sub-order shown in SubOrderDetailActivity.
 * Non-wholesale orders, and wholesale orders without resell sub-order details, use the activity's
 * updateSuborderStatus with status "canceled". Wholesale orders that have resell details are
 * cancelled through AppClient.cancelResellerSubOrder, and the reply goes to
 * SubOrderCancelCallback.
 */
package app.ui.listeners;

import app.callbacks.NotifyCallback;
import app.util.AppUtils;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;

public final class SubOrderCancelListener implements NotifyCallback {

    public final SubOrderDetailActivity activity;

    public SubOrderCancelListener(SubOrderDetailActivity subOrderDetailActivity) {
        this.activity = subOrderDetailActivity;
    }

    @Override
    public final void onNotify(String reason, String notes) {
        SubOrderDetailActivity activity = this.activity;
        if (!activity.isWholesaleFlow) {
            // The status-update paths pass 0L as the last argument.
            activity.updateSuborderStatus("canceled", reason, notes, 0L);

        } else if(activity.orderDetails.getResellSuborderDetailsList() == null || activity.orderDetails.getResellSuborderDetailsList().isEmpty()) {
            // A null list and an empty list both take the same path as a non-wholesale order.
            activity.updateSuborderStatus("canceled", reason, notes, 0L);
        } else {

            final SubOrderDetailActivity activity1 = this.activity;
            String authToken = AppUtils.getAuthToken(activity1);
            AppClient.cancelResellerSubOrder(authToken, activity1.suborderId, reason, notes, new SubOrderCancelCallback(activity1));
        }
    }
}
