/*
 * Receives the store's shipping policy before a suborder cancellation and picks the dialog to show
 * next. Both outcomes first return if the activity is finishing and close any progress dialog. An
 * error goes straight to the cancel dialog with a shipping time of 0. Success shows the cancel
 * dialog only for an address marked valid; otherwise it shows the address verification dialog.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.store.StorePolicy;

import app.api.callbacks.ApiError;

public class ShippingPolicyCallback implements AppClient.ApiCallback<StorePolicy> {

    public final SellerOrderManagementActivity activity;
    public final SubOrderDetailEntity entity;

    public ShippingPolicyCallback(SellerOrderManagementActivity activity, SubOrderDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onError(ApiError apiError) {
        // Returning here keeps both paths from opening dialogs on an activity that is closing.
        if (activity.isFinishing()) {
            return;
        }
        // The progress dialog may be null or already hidden, so it is dismissed only when it is
        // showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Without a policy, the cancel dialog still opens, with 0 passed in place of the average
        // shipping time.
        activity.showCancelSuborderDialog(0L, entity);
    }

    @Override
    public void onSuccess(StorePolicy storePolicy) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Every link in the chain is checked, so the Boolean is unboxed below only after the null
        // check.
        if (activity.orderDetails != null && activity.orderDetails.getDelhiveryAddFixDetails() != null && activity.orderDetails.getDelhiveryAddFixDetails().getIsValidAddress() != null) {
            boolean isValidAddress = activity.orderDetails.getDelhiveryAddFixDetails().getIsValidAddress();
            // Only an explicit true counts as valid. False or any missing piece leads to the
            // address verification dialog with the same shipping time.
            if (isValidAddress) {
                activity.showCancelSuborderDialog(storePolicy.getAverageTimeForShipping(), entity);
            } else {
                activity.showAddressVerificationDialog(storePolicy.getAverageTimeForShipping(), entity, activity.orderDetails, activity.order, activity);
            }
        } else {
            activity.showAddressVerificationDialog(storePolicy.getAverageTimeForShipping(), entity, activity.orderDetails, activity.order, activity);
        }
    }
}
