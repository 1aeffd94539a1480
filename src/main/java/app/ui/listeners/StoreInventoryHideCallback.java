/*
 * Handles the reply to a request that hides store inventory items. Either way it closes the loader
 * dialog, but only while the activity is not finishing. Errors show the message as a short grey
 * toast. Success shows a count message and resets the share toolbar.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import java.util.List;

public class StoreInventoryHideCallback implements AppClient.ApiCallback {
    public final StoreInventoryManagementActivity activity;
    public final List items;

    public StoreInventoryHideCallback(StoreInventoryManagementActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.loaderDialog.dismiss();
            AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object object) {
        SuccessResponse response = (SuccessResponse) object;
        if (!activity.isFinishing()) {
            activity.loaderDialog.dismiss();
            int noOfSelectedItems = items.size();
            // The suffix "s" is chosen only when more than one item was hidden, and the item count
            // fills the %d placeholder, so three items put 3 there.
            String message = String.format(UiUtils.appendTwoStrings(UiUtils.newBuilderFromString("%d product"), noOfSelectedItems > 1 ? "s" : ""," hidden" + " successfully"), noOfSelectedItems);
            AppUtils.showShortGreyToast(activity, message);
            activity.resetShareToolbar();
        }
    }
}
