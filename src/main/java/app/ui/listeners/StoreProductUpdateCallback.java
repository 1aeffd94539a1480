/*
 * Reply handler for a product update on the management screen. Nothing happens if the activity is
 * finishing. An error closes the progress dialog and shows the extracted message. Success tracks
 * the update, sets the product_updated preference, may set the promo banner flag and finishes the
 * screen with the updated product as its result.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;

import org.parceler.Parcels;

/**
 * Handles the product update response, gives the product the status sent and returns it to the caller.
 */
public class StoreProductUpdateCallback implements AppClient.ApiCallback {

    public final StoreProductManagementActivity productActivity;

    public StoreProductUpdateCallback(final StoreProductManagementActivity activity) {
        this.productActivity = activity;
    }

    @Override
    public void onError(final ApiError e) {
        // Both callbacks skip all UI work once the activity is finishing, so a late reply does
        // nothing.
        if (!productActivity.isFinishing()) {
            productActivity.progressDialog.dismiss();
            productActivity.showErrorDialog(FeedUtils.extractMessage(e));
        }
    }

    @Override
    public void onSuccess(final Object obj) {
        final SuccessResponse successResponse = (SuccessResponse) obj;
        if (!productActivity.isFinishing()) {
            productActivity.progressDialog.dismiss();
            StoreProductManagementActivity.trackProductUpdated(productActivity, "");
            final String appName = AppConfig.appName;
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(productActivity).preferences,
                    "product_updated", true);
            // Only when pendingProductName equals, ignoring case, the simple class name of
            // AddWholesalePriceToProductsActivity is the global isPromoBannerShown flag set; a
            // null name skips it.
            if (productActivity.pendingProductName != null &&
                    productActivity.pendingProductName.equalsIgnoreCase(AddWholesalePriceToProductsActivity.class.getSimpleName())) {
                AppConfig.isPromoBannerShown = true;
            }
            // The local copy takes the status that was sent before it is returned, so the caller
            // shows the new status without refetching.
            productActivity.productDetail.getProduct().setStatus(productActivity.productStatus);
            final Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_UPDATED_PRODUCT", Parcels.wrap(productActivity.productDetail));
            final Intent intent = new Intent();
            intent.putExtras(bundle);
            // The product is returned under "BUNDLE_UPDATED_PRODUCT".
            productActivity.setResult(Activity.RESULT_OK, intent);
            // finish follows setResult so the caller receives RESULT_OK together with the product.
            productActivity.finish();
        }
    }
}
