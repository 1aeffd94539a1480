/*
 * Applies the result of a product visibility change on the inventory filter screen. Both outcomes
 * dismiss the progress dialog unless the activity is finishing. Success also flags the inventory
 * as updated, tracks the change, shows a toast for the new visibility and swaps the product in the
 * adapter.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import app.api.callbacks.ApiError;

public class ProductVisibilityCallback implements AppClient.ApiCallback {

    private final StoreInventoryFilterProductsActivity activity;
    private final StoreProductDetail detail;

    public ProductVisibilityCallback(StoreInventoryFilterProductsActivity activity, StoreProductDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onError(ApiError error) {

        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(final Object object) {
        final ProductEntity productEntity = (ProductEntity) object;

        if (!activity.isFinishing()) {

            // Set only on success, marking that the inventory has changed.
            activity.inventoryUpdated = true;
            activity.progressDialog.dismiss();
            StoreInventoryFilterProductsActivity.trackProductUpdate(activity, detail, detail.getProduct().getStatus());
            String message;
            // The message follows the status in the detail given to the constructor, not the
            // response body. The match ignores case, so "VISIBLE" also counts, and any other
            // status gives the hidden message.
            if (detail.getProduct().getStatus().equalsIgnoreCase("visible")) {
                message = "Product will be visible to buyer";
            } else {
                message = "Product will be hidden from buyer";
            }

            activity.showErrorToast(message);

            if (activity.productAdapter != null) {
                activity.productAdapter.replaceProduct(detail);
            }
        }
    }

}
