/*
 * Completes a product update on StoreProductManagementActivity, and both paths do nothing once the
 * activity is finishing. On success it dismisses the progress dialog, tracks the update and sets
 * "product_updated" to true. It then shows a toast, may set AppConfig.isPromoBannerShown, and
 * returns the updated product with result -1 before finishing. On error it dismisses the dialog
 * and shows the message that FeedUtils.extractMessage takes from the error.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;
import org.parceler.Parcels;

public class ProductUpdateCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final StoreProductManagementActivity activity;

    public ProductUpdateCallback(StoreProductManagementActivity storeProductManagementActivity) {
        this.activity = storeProductManagementActivity;
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        // The guard keeps the callback from touching the dialog or views of an activity that is
        // already closing.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            StoreProductManagementActivity.trackProductUpdated(this.activity, "");
            String currentSource = AppConfig.currentSource;
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "product_updated", true);
            this.activity.showErrorToast("Product updated successfully");
            // The banner flag is set only when pendingProductName matches the simple class name
            // "AddWholesalePriceToProductsActivity", ignoring case. A null value skips it.
            String sourceName = this.activity.pendingProductName;
            if (sourceName != null && sourceName.equalsIgnoreCase(AddWholesalePriceToProductsActivity.class.getSimpleName())) {
                AppConfig.isPromoBannerShown = true;
            }
            StoreProductManagementActivity storeProductManagementActivity = this.activity;
            // The returned product is built by the activity itself, and nothing is read from
            // successResponse.
            StoreProductDetail productDetail = storeProductManagementActivity.buildProductDetail();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The detail goes through Parcels.wrap before being put in the bundle as a parcelable.
            bundle.putParcelable("BUNDLE_UPDATED_PRODUCT", Parcels.wrap(productDetail));
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK, so the caller receives the product under
            // "BUNDLE_UPDATED_PRODUCT" with a success result.
            storeProductManagementActivity.setResult(-1, intent);
            storeProductManagementActivity.finish();
        }
    }

    @Override
    public void onError(ApiError e) {
        // A finishing activity gets neither the dialog dismissal nor the error dialog.
        if (this.activity.isFinishing()) return;
        this.activity.progressDialog.dismiss();
        this.activity.showErrorDialog(FeedUtils.extractMessage(e));
    }
}
