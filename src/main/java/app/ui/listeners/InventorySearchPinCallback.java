/*
 * Handles the server's answer to a pin or unpin request for one row of the inventory search list.
 * The position and requested pin state are fixed at construction, so each request needs its own
 * instance. On success it updates the adapter row, moves the locally stored pin count by one and
 * shows a message. On error it shows the server's message in a dialog. Both paths close the
 * progress dialog and are skipped when the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventorySearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * Result handler for pinning or unpinning one product at a list position.
 */
public class InventorySearchPinCallback implements AppClient.ApiCallback {

    private final StoreInventorySearchActivity activity;
    private final int position;
    /**
     * True for a pin request and false for unpin; it picks the message text and the sign of the
     * count change.
     */
    private final boolean pinned;

    public InventorySearchPinCallback(StoreInventorySearchActivity activity, int position, boolean pinned) {
        this.activity = activity;
        this.position = position;
        this.pinned = pinned;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successDetails = (SuccessResponse) response;
        if (!activity.isFinishing()) {
            // Marks the screen changed so its caller can reload.
            activity.hasChanges = true;
            activity.progressDialog.dismiss();

            // The adapter may be null; the local count below is still updated.
            if (activity.inventoryAdapter != null) {
                activity.inventoryAdapter.setPinnedAt(position, pinned);
            }

            String successResponse;
            if (!pinned) {
                successResponse = "Product unpinned successfully";
            } else {
                successResponse = "Product pinned successfully";
            }

            // The count comes from local storage through AppUtils, not from the response.
            long pinCount = AppUtils.getPinnedProductsCount(activity);
            // The stored pin count moves by one, e.g. 3 becomes 4 on pin or 2 on unpin.
            pinCount = pinned ? pinCount + 1 : pinCount - 1;
            AppUtils.savePinnedCount(activity, pinCount);

            activity.showErrorToast(successResponse);
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // The text shown is what FeedUtils.extractMessage takes from the error.
            activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

}
