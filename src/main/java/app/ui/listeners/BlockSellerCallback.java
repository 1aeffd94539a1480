/*
 * Handles the API result for BlockNonGstStateSellerActivity. An error is shown as a short grey
 * toast. A response whose status equals "Success", in any letter case, opens the dashboard and
 * finishes the activity. Both paths do nothing once the activity is finishing.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.util.AppNavigation;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.o1.shop.ui.activity.BlockNonGstStateSellerActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

public class BlockSellerCallback implements AppClient.ApiCallback {
    public final BlockNonGstStateSellerActivity activity;

    public BlockSellerCallback(BlockNonGstStateSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse response = (SuccessResponse) o;
        if (!activity.isFinishing()) {
            // A null response or any other status leaves the screen open without a message.
            if (response != null && response.getStatus().equalsIgnoreCase("Success")) {
                activity.startActivity(AppNavigation.getDashboardIntent(activity));
                activity.finish();
            }
        }
    }
}
