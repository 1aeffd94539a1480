/*
 * Pages product search results into DrataVelContentActivity. The activity shares its adapter,
 * productList, numberOfCollages, isReceivingProducts and isLastPage with this callback. On
 * success, each product is inserted ahead of the collage entries, the adapter is told of the
 * inserted range, and a full page keeps the loading footer while a short page marks the end. An
 * error hides the footer and stops further paging.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.store.DratavelAdapterDataModel;

import app.api.callbacks.ApiError;

/**
 * Adds one page of search results to the dratavel list.
 */
public class DrataVelProductsCallback implements AppClient.ApiCallback {
    public final DrataVelContentActivity activity;
    public final long pageSize;

    public DrataVelProductsCallback(DrataVelContentActivity drataVelContentActivity, long pageSize) {
        this.activity = drataVelContentActivity;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(ApiError apiError) {
        this.activity.adapter.hideFooter();
        this.activity.isLastPage = true;
    }

    @Override
    public void onSuccess(Object obj) {
        ProductSearchResponse productSearchResponse = (ProductSearchResponse) obj;
        this.activity.adapter.hideFooter();
        this.activity.isReceivingProducts = false;
        if (productSearchResponse != null && productSearchResponse.getProductEntityList() != null) {
            for (ProductEntity next : productSearchResponse.getProductEntityList()) {
                // New products go in before the trailing collage entries
                this.activity.productList.add(this.activity.productList.size() - this.activity.numberOfCollages, new DratavelAdapterDataModel(next.getProductId(), next.getProductName(), next.getProductCode(), (String) next.getImageUrls().get(0), false, next.getProductDiscountedPrice()));
            }
            DrataVelContentActivity drataVelContentActivity = this.activity;
            // Example: a list of 10 with 2 collages gets 3 products at positions 8, 9 and 10. That
            // makes the size 13, so the range starts at (13 - 2) - 3 = 8 and covers 3 items.
            drataVelContentActivity.adapter.notifyItemRangeInserted((drataVelContentActivity.productList.size() - this.activity.numberOfCollages) - productSearchResponse.getProductEntityList().size(), productSearchResponse.getProductEntityList().size());
            // Example: with pageSize 20, a page of 20 results shows the footer for another load,
            // while 12 results sets isLastPage.
            if (((long) productSearchResponse.getProductEntityList().size()) >= this.pageSize) {
                this.activity.adapter.showFooter();
            } else {
                this.activity.isLastPage = true;
            }
        }
    }
}
