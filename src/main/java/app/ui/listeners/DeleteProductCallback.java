/*
 * Handles the server reply after a product is deleted from inventory search. On success it flags
 * the activity, stores the removed product's id and a removed flag in shared preferences, lowers
 * the stored inventory count by one and drops the row from the list. On failure it shows the error
 * text. Both paths do nothing once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventorySearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class DeleteProductCallback implements AppClient.ApiCallback {

    public final StoreProductDetail product;
    public final StoreInventorySearchActivity activity;
    /**
     * Adapter position of the deleted row, used to remove that row from the list.
     */
    public final int position;

    public DeleteProductCallback(StoreInventorySearchActivity activity, StoreProductDetail storeProductDetail, int position) {
        this.product = storeProductDetail;
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void onSuccess(Object o) {

        SuccessResponse successResponse = (SuccessResponse) o;
        // Skipping a finishing activity avoids dismissing dialogs or touching views of a screen
        // being torn down.
        if (!activity.isFinishing()) {
            activity.productDeleted = true;
            activity.progressDialog.dismiss();

            StoreInventorySearchActivity.trackProductUpdate(activity, product, "deleted");
            AppPreferences appPreferences = AppPreferences.getInstance(activity);
            final long productId = UiUtils.getProductIdFromDetail(product);
            UiUtils.saveLongPreference(appPreferences.preferences, "product_id_removed",
                productId);

            UiUtils.saveBooleanPreference(
                    AppPreferences.getInstance(activity).preferences,
                    "product_removed", true);

            // Reads the cached count with a default of 0 and subtracts one, e.g. a stored 12
            // becomes 11.
            long count = AppPreferences.getInstance(activity)
                .preferences.getLong("inventory_count", 0) - 1;
            UiUtils.saveLongPreference(
                AppPreferences.getInstance(activity).preferences,
                "inventory_count", count);

            activity.showErrorToast("Product deleted successfully");
            if (null != activity.productAdapter) {
                activity.productAdapter.removeItemAt(position);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            String message = FeedUtils.extractMessage(error);
            activity.showErrorToast(message);
        }
    }
}
