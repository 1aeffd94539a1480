/*
 * Receives one page of product search results for the promotion list and keeps the activity's
 * paging state in step. Both outcomes clear isLoadingMore and remove the loading footer. On
 * success the results are appended, and a full page keeps paging open by adding a progress footer.
 * A short page, or an error, sets isLastPage.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreItemsPromotionManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.productcustomer.ProductSearchResponse;

import app.api.callbacks.ApiError;

public class PromotionItemsSearchCallback implements AppClient.ApiCallback<ProductSearchResponse> {

    public final StoreItemsPromotionManagementActivity activity;
    public final long pageSize;


    public PromotionItemsSearchCallback(StoreItemsPromotionManagementActivity activity, long pageSize) {
        this.activity = activity;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(ApiError apiError) {
        // On error, isLastPage is set as well, so the list is treated as complete, just as after a
        // short page.
        activity.isLoadingMore = false;
        activity.isLastPage = true;
        activity.adapter.removeFooter();
    }

    @Override
    public void onSuccess(ProductSearchResponse response) {
        activity.isLoadingMore = false;
        activity.adapter.removeFooter();
        // A null response or product list leaves isLastPage unchanged, so another page may still
        // be requested.
        if (response != null && response.getProductEntityList() != null) {
            StoreItemsPromotionManagementActivity.appendSearchResults(activity, response);
            // Example: with pageSize 20, 20 results keep paging open and add a footer, while 12
            // results mark the last page.
            if (response.getProductEntityList().size() >= pageSize) {
                // The hasFooter guard stops a second footer item from being added while one is
                // already present.
                if (!activity.adapter.hasFooter) {
                    activity.adapter.hasFooter = true;
                    StorePromotionItemModel footerModel = new StorePromotionItemModel();
                    // 101 = progress bar footer item
                    footerModel.setPromotionItemViewType(101);
                    activity.adapter.items.add(footerModel);
                    // The insert is reported at the last index because the footer was just
                    // appended to the end.
                    activity.adapter.notifyItemInserted(activity.adapter.items.size() - 1);
                }
            } else {
                activity.isLastPage = true;
            }
        }
    }
}
