/*
 * Handles a sub-order request. An error shows the server's message as a toast unless the activity
 * is finishing. A success passes the returned list to a CancelOrderDialog, whose choice goes to
 * SubOrderCancelListener.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;

import java.util.List;

import app.api.callbacks.ApiError;
import app.order.dialog.CancelOrderDialog;
import app.util.AppUtils;
import app.util.FeedUtils;

public class SubOrderCallback implements AppClient.ApiCallback {
    public final SubOrderDetailActivity activity;

    public SubOrderCallback(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError e) {
    if(!activity.isFinishing()) {
        AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(e));
    }
    }

    @Override
    public void onSuccess(Object response) {
        // The reply is used only as a raw List handed to the dialog; its elements are not read
        // here.
        List response1 = (List) response;
        new CancelOrderDialog(activity, response1, new SubOrderCancelListener(activity)).showCancelDialog();
    }
}
