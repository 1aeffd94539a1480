/*
 * Handles the reply to a buyer's order cancellation on the purchase detail screen. On success it
 * logs a BUYER_UPDATED_ORDER event, hides the bottom left button, raises the purchase history
 * refresh flag, shows a message and closes the screen. On failure it shows the server's message in
 * a dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

import java.util.HashMap;

public class CancelOrderCallback implements AppClient.ApiCallback {
    public final UserPurchaseHistoryDetail activity;

    public CancelOrderCallback(UserPurchaseHistoryDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse successResponse = (SuccessResponse) o;
        // Report the cancellation to analytics
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("ORDER_ID", activity.order.getOrderDetails().getOrderId());
            eventProperties.put("SUB_ORDER_ID", 0);
            eventProperties.put("OLD_ORDER_STATUS", null);
            eventProperties.put("NEW_ORDER_STATUS", "canceled");
            AnalyticsTracker analyticsTracker = activity.analytics;
            analyticsTracker.sendEvent("BUYER_UPDATED_ORDER", analyticsTracker.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        activity.bottomLeftButton.setVisibility(View.GONE);
        // The static flag is set before finish, so it is already in place once this screen is
        // gone.
        UserPurchaseHistoryActivity.shouldRefresh = true;
        activity.showErrorToast("Order canceled successfuly");
        activity.setProgressVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public void onError(ApiError error) {
        // The error path keeps the screen open and only hides progress after the dialog is shown.
        String message = FeedUtils.extractMessage(error);
        activity.showErrorDialog(message);
        activity.setProgressVisibility(View.GONE);
    }
}
