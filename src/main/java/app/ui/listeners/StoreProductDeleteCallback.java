/*
 * Handles the reply to deleting one store product from the inventory list. Both outcomes act only
 * if the activity is not finishing. An error closes the progress dialog and shows the message in a
 * dialog. Success flags the inventory as changed, records the removal in shared preferences,
 * lowers the stored product count and removes the row at position from the adapter.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class StoreProductDeleteCallback implements AppClient.ApiCallback {

    public final StoreInventoryFilterProductsActivity inventoryActivity;
    public final StoreProductDetail productDetail;
    public final int position;

    public StoreProductDeleteCallback(final StoreInventoryFilterProductsActivity activity,
                                       final StoreProductDetail productDetail, final int position) {
        this.inventoryActivity = activity;
        this.productDetail = productDetail;
        this.position = position;
    }

    @Override
    public void onError(final ApiError e) {
        if (!inventoryActivity.isFinishing()) {
            inventoryActivity.progressDialog.dismiss();
            inventoryActivity.showErrorDialog(FeedUtils.extractMessage(e));
        }
    }

    @Override
    public void onSuccess(final Object obj) {
        final SuccessResponse successResponse = (SuccessResponse) obj;
        if (!inventoryActivity.isFinishing()) {
            inventoryActivity.inventoryUpdated = true;
            inventoryActivity.progressDialog.dismiss();
            StoreInventoryFilterProductsActivity.trackProductUpdate(inventoryActivity, productDetail, "deleted");
            AppPreferences appPreferences = AppPreferences.getInstance(inventoryActivity);
            final long catalogId = UiUtils.getProductIdFromDetail(productDetail);
            // The id from getProductIdFromDetail goes under product_id_removed, then
            // product_removed is set to true.
            UiUtils.saveLongPreference(appPreferences.preferences, "product_id_removed", catalogId);
            appPreferences = AppPreferences.getInstance(inventoryActivity);
            UiUtils.saveBooleanPreference(appPreferences.preferences, "product_removed", true);
            appPreferences = AppPreferences.getInstance(inventoryActivity);
            // The count is read and written back one lower, defaulting to 0; with no stored count
            // the result is -1, and a stored 12 becomes 11.
            final long productCount = appPreferences.preferences.getLong("inventory_count", 0L);
            UiUtils.saveLongPreference(AppPreferences.getInstance(inventoryActivity).preferences,
                    "inventory_count", productCount - 1L);
            final String appName = AppConfig.appName;
            inventoryActivity.showErrorToast("Product deleted successfully");
            if (inventoryActivity.productAdapter != null) {
                // position must still point at the deleted row, since the adapter is changed by
                // index.
                inventoryActivity.productAdapter.removeItemAt(position);
            }
        }
    }
}
