/*
 * Completes one product search load on the promotion management screen. Both outcomes clear
 * isLoadingMore and close the progress dialog. Only a success passes the results to
 * appendSearchResults.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreItemsPromotionManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductSearchResponse;

import app.api.callbacks.ApiError;

public class PromotionSearchCallback implements AppClient.ApiCallback {
    public final StoreItemsPromotionManagementActivity activity;

    public PromotionSearchCallback(StoreItemsPromotionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError e) {
        // An error shows the user no message; only the loading state is reset.
        activity.isLoadingMore = false;
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object response) {
        ProductSearchResponse response1 = (ProductSearchResponse) response;
        activity.isLoadingMore = false;
        activity.progressDialog.dismiss();
        StoreItemsPromotionManagementActivity.appendSearchResults(activity, response1);
    }
}
