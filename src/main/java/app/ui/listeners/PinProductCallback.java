/*
 * Handles the server reply to pinning or unpinning a product in the filtered inventory list. On
 * success it updates or removes the row, moves the cached pinned count by one and shows a message.
 * On failure it shows the error in a dialog. Both paths do nothing once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class PinProductCallback implements AppClient.ApiCallback {

    public final StoreInventoryFilterProductsActivity activity;
    public final boolean pinned;
    public final int position;

    public PinProductCallback(StoreInventoryFilterProductsActivity activity, boolean isPin, int position) {
        this.activity = activity;
        this.pinned = isPin;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse successResponse = (SuccessResponse) o;
        if (!activity.isFinishing()) {
            activity.inventoryUpdated = true;
            activity.progressDialog.dismiss();
            if (null != activity.productAdapter) {
                // With filterCode 101 an unpinned product is removed from the list; for pins, and
                // for every other filter code, only the row's pinned state is updated.
                if(activity.filterCode == 101){
                    if(!pinned) {
                        activity.productAdapter.removeItemAt(position);
                    } else {
                        activity.productAdapter.setPinnedAt(position, pinned);
                    }
                } else {
                    activity.productAdapter.setPinnedAt(position, pinned);
                }
            }
            String msg;
            if (!pinned) {
                msg = "Product unpinned successfully";
            }else{
                msg = "Product pinned successfully";
            }
            long previousPinnedProducts = AppUtils.getPinnedProductsCount(activity);
            long finalCount;
            // The stored count moves by one in the pin direction, e.g. 4 becomes 5 after a pin and
            // 3 after an unpin.
            if(pinned)
                finalCount = previousPinnedProducts +1;
            else
                finalCount = previousPinnedProducts -1;
            AppUtils.savePinnedCount(activity, finalCount);
            activity.showErrorToast(msg);
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            String message = FeedUtils.extractMessage(error);
            activity.showErrorDialog(message);
        }
    }
}
