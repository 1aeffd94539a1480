/*
 * Handles the server's reply to an order return request from OrderReturnRequestActivity. Both
 * outcomes dismiss the progress dialog only while the activity is not finishing. An error then
 * shows the extracted message in a dialog. Success sets RESULT_OK and closes the activity, so the
 * caller receives the result as it closes.
 */
package app.ui.listeners;

import android.app.Activity;
import com.o1.shop.ui.activity.OrderReturnRequestActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class OrderReturnRequestCallback implements AppClient.ApiCallback {
    public final OrderReturnRequestActivity activity;

    public OrderReturnRequestCallback(OrderReturnRequestActivity orderReturnRequestActivity) {
        this.activity = orderReturnRequestActivity;
    }

    @Override
    public void onError(ApiError apiError) {
        OrderReturnRequestActivity orderReturnRequestActivity = this.activity;
        if (!orderReturnRequestActivity.isFinishing()) {
            orderReturnRequestActivity.progressDialog.dismiss();
        }
        orderReturnRequestActivity.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override
    public void onSuccess(Object obj) {
        SuccessResponse successResponse = (SuccessResponse) obj;
        OrderReturnRequestActivity orderReturnRequestActivity = this.activity;
        if (!orderReturnRequestActivity.isFinishing()) {
            orderReturnRequestActivity.progressDialog.dismiss();
        }
        // RESULT_OK tells the caller that the return was filed.
        orderReturnRequestActivity.setResult(Activity.RESULT_OK);
        orderReturnRequestActivity.finish();
    }
}
