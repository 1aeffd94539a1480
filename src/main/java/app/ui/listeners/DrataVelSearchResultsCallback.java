/*
 * Callback for one page of product search results on the share screen. Both outcomes first hide
 * the list footer, and an error then shows an error dialog. Success clears the fetching flag and
 * turns each product into a row model with its id, name, code, first image URL, discounted price
 * and an unselected state. The rows are appended to the activity's result list and the adapter is
 * refreshed. A page at least pageSize long brings the footer back, and a shorter page sets
 * isRequestPending.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.store.DratavelAdapterDataModel;

/**
 * Appends one page of search results to the product list and decides whether another page may be
 * requested.
 */
public class DrataVelSearchResultsCallback implements AppClient.ApiCallback {

    public final DrataVelContentActivity activity;
    public final long pageSize;

    public DrataVelSearchResultsCallback(DrataVelContentActivity activity, long pageSize) {
        this.activity = activity;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(ApiError error) {
        DrataVelContentActivity activity = this.activity;
        // The footer is removed before the error dialog so the list never keeps a spinner for a
        // failed page.
        activity.searchAdapter.hideFooter();
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object object) {
        ProductSearchResponse body = (ProductSearchResponse) object;
        DrataVelContentActivity activity = this.activity;
        activity.searchAdapter.hideFooter();
        // Cleared only on success; the error path leaves the fetching flag as it was.
        activity.isFetchingMore = false;
        if (body != null && body.getProductEntityList() != null) {
            for (ProductEntity entity : body.getProductEntityList()) {
                long productId = entity.getProductId();
                String productName = entity.getProductName();
                String productCode = entity.getProductCode();
                // Assumes every product has at least one image URL; an empty list here throws.
                String imageUrl = (String) entity.getImageUrls().get(0);
                // New rows always start unselected; rows already in the list keep their state
                // because this callback only adds rows.
                boolean isSelected = false;
                DratavelAdapterDataModel dratavelAdapterDataModel = new DratavelAdapterDataModel(productId, productName, productCode, imageUrl, isSelected, entity.getProductDiscountedPrice());
                this.activity.searchResultList.add(dratavelAdapterDataModel);
            }
            // A single notifyDataSetChanged after the loop redraws the list once per page rather
            // than once per product.
            this.activity.searchAdapter.notifyDataSetChanged();

            // A full page (for example 20 items when pageSize is 20) means more may exist, so the
            // footer returns; a short page marks the end.
            if (body.getProductEntityList().size() >= this.pageSize) {
                this.activity.searchAdapter.showFooter();
            } else {
                this.activity.isRequestPending = true;
            }
        }
    }
}
