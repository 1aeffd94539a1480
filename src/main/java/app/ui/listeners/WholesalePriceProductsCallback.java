/*
 * Adds each page of products on the add-wholesale-price screen to the activity's
 * WholesalePriceAdapter. A blank placeholder row at the end marks that more may load. It is
 * removed when any response arrives and added again only after a full page; otherwise isLastPage
 * is set. An error shows a dialog and also ends paging.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.ui.adapter.WholesalePriceAdapter;
import app.util.FeedUtils;

import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ProductsListElement;
import com.ixneto.productcustomer.StoreProductDetail;

import java.util.List;

public class WholesalePriceProductsCallback implements AppClient.ApiCallback {
    public final AddWholesalePriceToProductsActivity activity;
    public final long pageSize;

    public WholesalePriceProductsCallback(AddWholesalePriceToProductsActivity activity, long pageSize) {
        this.activity = activity;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(ApiError error) {
        activity.showErrorDialog(FeedUtils.extractMessage(error));
        activity.productsAdapter.removeBlankProduct();
        activity.isLastPage = true;
    }

    @Override
    public void onSuccess(Object o) {
        ProductsListElement response = (ProductsListElement) o;
        activity.productsAdapter.removeBlankProduct();
        activity.isLoading = false;
        if (response != null) {
            WholesalePriceAdapter adapter = activity.productsAdapter;
            List<StoreProductDetail> products = response.getListElements();
            for (StoreProductDetail product : products) {
                adapter.products.add(product);
                adapter.notifyItemInserted(adapter.products.size() - 1);
            }
            adapter.priceAutoFilled = false;
            adapter.applyMarkup();
            // Example: with pageSize 20, a page of 20 adds the placeholder for another load, while
            // a page of 12 sets isLastPage.
            if (response.getListElements().size() >= pageSize) {
                activity.productsAdapter.addBlankProduct();
            } else {
                activity.isLastPage = true;
            }
        }
    }
}
