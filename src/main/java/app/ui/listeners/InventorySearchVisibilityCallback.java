/*
 * Applies the result of a product visibility change made from inventory search. The detail passed
 * in is the one the request changed. On success, the visibility update, the message and the
 * adapter row are all driven from that local detail. Errors only close the progress dialog with no
 * message, and both paths are skipped when the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventorySearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import app.api.callbacks.ApiError;

/**
 * Handles the product visibility update result from inventory search.
 */
public class InventorySearchVisibilityCallback implements AppClient.ApiCallback{

    public final StoreInventorySearchActivity activity;
    /**
     * The detail whose product status decides both the visibility update and the message text.
     */
    public final StoreProductDetail productDetail;

    public InventorySearchVisibilityCallback(StoreInventorySearchActivity activity, StoreProductDetail productDetail) {
        this.activity = activity;
        this.productDetail = productDetail;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(Object result) {
        ProductEntity productEntity = (ProductEntity) result;

        if(!activity.isFinishing()) {
            // The product is marked updated before the message, so the caller can refresh when it
            // returns.
            activity.productUpdated = true;
            activity.progressDialog.dismiss();
            // Called with the current local status, before the message is shown and the adapter
            // row is replaced.
            StoreInventorySearchActivity.updateProductVisibility(activity, productDetail, productDetail.getProduct().getStatus());
            String message = "";
            // Reads the status from the locally held detail, not from the response entity; a null
            // status would throw.
            if(productDetail.getProduct().getStatus().equalsIgnoreCase("visible")){
                message = "Product will be visible to buyer";
            }else{
                message = "Product will be hidden from buyer";
            }
            activity.showErrorToast(message);
            // The adapter may not exist yet, so the row is replaced only when it does.
            if (activity.inventoryAdapter != null) {
                activity.inventoryAdapter.replaceProduct(productDetail);
            }
        }
    }
}
