/*
 * Handles the response to deleting a single product from the product management screen. Both
 * outcomes are ignored once the activity is finishing. Success records the removal in preferences,
 * lowers the stored inventory count, tracks the update and leaves the screen with a result, while
 * failure shows the server message.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class ProductDeleteCallback implements AppClient.ApiCallback {
    public final StoreProductManagementActivity activity;

    public ProductDeleteCallback(StoreProductManagementActivity storeProductManagementActivity) {
        this.activity = storeProductManagementActivity;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
        // The isFinishing check keeps the callback from touching the dialogs of an activity that
        // is already closing.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            StoreProductManagementActivity.trackProductUpdated(this.activity, "deleted");
            // The removed product's id and the removed flag are saved under separate keys.
            UiUtils.saveLongPreference(AppPreferences.getInstance(this.activity).preferences, "product_id_removed", UiUtils.getProductIdFromDetail(this.activity.productDetail));
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "product_removed", true);
            // The stored count is read, defaulting to 0 when absent, and written back one lower;
            // for example, 12 becomes 11.
            UiUtils.saveLongPreference(AppPreferences.getInstance(this.activity).preferences, "inventory_count", AppPreferences.getInstance(this.activity).preferences.getLong("inventory_count", 0) - 1);
            this.activity.showErrorToast("Product deleted successfully");
            this.activity.exitWithResult();
        }
    }
}
