/*
 * Takes the store shipping policy on the sub-order detail screen and uses it to pick the next
 * dialog. Both outcomes first hide the progress view and close the progress dialog. An error opens
 * the shipping time dialog with 0, and a null policy opens nothing. With a policy, a confirmed
 * valid address opens the shipping time dialog with the average shipping time, while a missing or
 * invalid address check opens address verification with that time.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.StorePolicy;

import app.api.callbacks.ApiError;

public class SubOrderShippingPolicyCallback implements AppClient.ApiCallback<StorePolicy> {
    public final SubOrderDetailActivity activity;

    public SubOrderShippingPolicyCallback(SubOrderDetailActivity subOrderDetailActivity) {
        this.activity = subOrderDetailActivity;
    }

    @Override
    public void onError(ApiError apiError) {
        // The value 8 is View.GONE.
        this.activity.setProgressVisibility(8);
        this.activity.progressDialog.dismiss();
        SubOrderDetailActivity subOrderDetailActivity = this.activity;
        subOrderDetailActivity.showShippingTimeDialog(0L);
    }

    @Override
    public void onSuccess(StorePolicy storePolicy) {
        StorePolicy storePolicy2 = storePolicy;
        this.activity.setProgressVisibility(8);
        this.activity.progressDialog.dismiss();
        if (storePolicy2 != null) {
            // A null anywhere in the chain of order details, address fix details and validity flag
            // takes the verification path, the same as an explicit false.
            if (this.activity.orderDetails == null || this.activity.orderDetails.getDelhiveryAddFixDetails() == null || this.activity.orderDetails.getDelhiveryAddFixDetails().getIsValidAddress() == null) {
                GstOrderBaseActivity gstOrderBaseActivity = this.activity;
                gstOrderBaseActivity.showAddressVerificationDialog(storePolicy2.getAverageTimeForShipping(), this.activity.suborderEntity, this.activity.orderDetails, this.activity.orderDetails.getOrderDetails(), this.activity);
            } else if (this.activity.orderDetails.getDelhiveryAddFixDetails().getIsValidAddress()) {
                SubOrderDetailActivity subOrderDetailActivity = this.activity;
                subOrderDetailActivity.showShippingTimeDialog(storePolicy2.getAverageTimeForShipping());
            } else {
                GstOrderBaseActivity gstOrderBaseActivity2 = this.activity;
                gstOrderBaseActivity2.showAddressVerificationDialog(storePolicy2.getAverageTimeForShipping(), this.activity.suborderEntity, this.activity.orderDetails, this.activity.orderDetails.getOrderDetails(), this.activity);
            }
        }
    }
}
