/*
 * API callback for cancelling a sub-order from its detail screen. Both outcomes hide progress and
 * re-enable clicks on the action button. On error, a 403 gets a titled error dialog, other errors
 * show their extracted message, and a null error shows a generic message. On success, the entity,
 * status text, buttons and tracking fields move to canceled, and a local broadcast names the
 * affected order and sub-order.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;

public class SubOrderCancelCallback implements AppClient.ApiCallback {

    public final SubOrderDetailActivity activity;

    public SubOrderCancelCallback(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.isTrackingUpdated = false;
        activity.setProgressVisibility(View.GONE);
        activity.progressDialog.dismiss();
        activity.actionButtonClickListener.clickEnabled = true;
        // A null error still needs a message, so two string resources are joined with a space
        // below.
        if (error != null) {
            if (error.statusCode == 403) {
                AlertDialog warningDialog = AppUtils.createErrorDialog(activity);
                warningDialog.setTitle(activity.getString(R.string.wholesale_order_cancel_error_title));
                warningDialog.setMessage(FeedUtils.extractMessage(error));
                warningDialog.show();
            } else {
                activity.showErrorDialog(FeedUtils.extractMessage(error));
            }
        } else {
            String errorMessage = activity.getResources().getString(R.string.transaction_failure_title) + " " +
                    activity.getResources().getString(R.string.search_store_error);
            activity.showErrorDialog(errorMessage);
        }
    }

    @Override
    public void onSuccess(Object result) {
        SuccessResponse cancelRes = (SuccessResponse) result;
        activity.isTrackingUpdated = true;
        activity.actionButtonClickListener.clickEnabled = true;
        activity.suborderEntity.setSuborderStatus("canceled");
        activity.showStatus(activity.statusText, "canceled");
        // AppConfig.isCodEnabled is static shared state, so this change is seen by every reader in
        // the process.
        AppConfig.isCodEnabled = true;
        activity.showErrorToast(activity.getResources().getString(R.string.status_update));
        // Receivers registered with LocalBroadcastManager for suborderCancellationAction get
        // orderId and suborderId; only in-process receivers see it.
        Intent intent = new Intent("suborderCancellationAction");
        intent.putExtra("orderId", activity.orderDetails.getOrderDetails().getOrderId());
        intent.putExtra("suborderId", activity.suborderId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        // The buttons are rebuilt after the status becomes canceled, so they reflect the new
        // status.
        activity.setupActionButtons(activity.suborderEntity);
        if (activity.editAddressLayout != null) {
            activity.editAddressLayout.setVisibility(View.GONE);
        }
        activity.setProgressVisibility(View.GONE);
        activity.progressDialog.dismiss();
        activity.updatedStatus = "canceled";
        // The previous status and canceled are passed so the transition between them can be
        // tracked.
        SubOrderDetailActivity.trackStatusChange(activity, activity.previousStatus, "canceled");
    }
}
