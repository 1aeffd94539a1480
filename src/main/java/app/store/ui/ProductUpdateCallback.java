/*
 * Handles the server's reply to a request about one product in the inventory fragment. An error
 * shows the extracted message, and success marks the held product "visible" and swaps it into the
 * fragment's adapter. Both paths dismiss the progress dialog and skip all UI work when the host
 * activity is null or finishing.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class ProductUpdateCallback implements AppClient.ApiCallback {

    public final ProductInventoryFragment fragment;
    public final StoreProductDetail product;

    public ProductUpdateCallback(ProductInventoryFragment productInventoryFragment, StoreProductDetail p) {
        fragment = productInventoryFragment;
        product = p;
    }

    @Override
    public void onError(ApiError error) {
        if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        SuccessResponse successResponse = (SuccessResponse) object;
        if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            fragment.progressDialog.dismiss();
            // The status is set on the held object before replaceProduct, so the adapter receives
            // the product already updated.
            product.getProduct().setStatus("visible");
            fragment.adapter.replaceProduct(product);
        }
    }
}
