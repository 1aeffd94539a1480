/*
 * Finishes a bulk product delete on StoreInventoryManagementActivity, and both paths are skipped
 * once the activity is finishing. On success it tracks "MULTIPLE_PRODUCTS_DELETED" for CleverTap
 * with an empty property map, dismisses the loader and shows a toast. It then removes the selected
 * rows from the inventory fragment's adapter, hides the add-GST option and resets the share
 * toolbar. On error it dismisses the loader and shows the message extracted from the error as a
 * short toast.
 */
package app.ui.listeners;

import android.util.Log;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.store.ui.ProductInventoryFragment;
import app.ui.adapter.ProductInventoryAdapter;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.HashMap;

public class ProductsDeleteCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final StoreInventoryManagementActivity activity;

    public ProductsDeleteCallback(StoreInventoryManagementActivity storeInventoryManagementActivity) {
        this.activity = storeInventoryManagementActivity;
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        if (!this.activity.isFinishing()) {
            // No properties are put in this map, so the event carries only its name.
            HashMap<String, Object> eventProperties = new HashMap<>();
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("MULTIPLE_PRODUCTS_DELETED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            this.activity.loaderDialog.dismiss();
            AppUtils.showShortGreyToast(this.activity, "Products deleted successfully");
            ProductInventoryFragment productInventoryFragment = this.activity.productInventoryFragment;
            // With no fragment, the list update is skipped but the toolbar is still reset below.
            if (productInventoryFragment != null) {
                ProductInventoryAdapter productInventoryAdapter = productInventoryFragment.adapter;
                // The adapter may be null while the fragment exists, and setAddGstVisible(false)
                // still runs in that case.
                if (productInventoryAdapter != null) {
                    // The rows are removed from the local list only; no reload of the inventory
                    // happens here.
                    productInventoryAdapter.removeSelectedItems();
                }
                productInventoryFragment.setAddGstVisible(false);
            }
            this.activity.resetShareToolbar();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.activity.isFinishing()) {
            this.activity.loaderDialog.dismiss();
            AppUtils.showShortGreyToast(this.activity, FeedUtils.extractMessage(apiError));
        }
    }
}
