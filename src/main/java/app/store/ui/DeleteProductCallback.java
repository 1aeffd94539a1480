/*
 * Callback for the product delete request of ProductInventoryFragment. Both outcomes first close
 * the fragment's progress dialog, then either remove the row at the stored position or show the
 * server's message.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Result of deleting one product from the inventory list: success drops its row (at the position
 * captured when the delete was confirmed); an error is shown. Results after the host has gone are
 * dropped.
 */
public class DeleteProductCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final ProductInventoryFragment fragment;
    public final StoreProductDetail product;
    public final int position;

    public DeleteProductCallback(ProductInventoryFragment fragment, StoreProductDetail product, int position) {
        this.fragment = fragment;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onError(ApiError apiError) {
        if (fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            fragment.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        if (fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            // With no adapter, only the dialog closes.
            if (fragment.adapter != null) {
                // removeItemAt is given the stored index as is, so the row removed is whichever
                // sits at that index when the answer arrives.
                fragment.adapter.removeItemAt(position);
            }
        }
    }
}
