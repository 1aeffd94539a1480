/*
 * Handles one page of the product inventory request for ProductInventoryFragment. On success it
 * shows and stores the total product count, clears the loading flag, hides the adapter footer,
 * then either fills the list from scratch or appends the page. On error it shows the message and
 * sets the paging flags. In both cases the progress dialog is dismissed, but only while the
 * fragment has a host.
 */
package app.store.ui;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.FeedUtils;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.ProductInventoryList;
import app.core.bundle.UiUtils;

public class ProductInventoryCallback implements AppClient.ApiCallback {
    public final ProductInventoryFragment fragment;

    public ProductInventoryCallback(ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ProductInventoryList inventoryList = (ProductInventoryList) result;
        if (fragment.getHostActivity() != null) {
            if (inventoryList != null) {
                fragment.totalProductCountText.setText(String.format(fragment.getString(R.string.no_of_products),
                        inventoryList.getTotalProductsCount()));
                long totalInventoryCount = inventoryList.getTotalProductsCount();
                final AppPreferences prefs = AppPreferences.getInstance(fragment.getHostActivity());
                // The total is saved to preferences under inventory_count after each successful
                // page.
                UiUtils.saveLongPreference(prefs.preferences, "inventory_count",
                        totalInventoryCount);
                fragment.isLoading = false;
                if (fragment.adapter != null) {
                    fragment.adapter.hideFooter();
                }
                // No adapter or an offset of 0 means a first page, so the list is filled from
                // scratch; any later offset appends. For example, pageOffset 20 with an existing
                // adapter appends.
                if (fragment.adapter == null || fragment.pageOffset == 0) {
                    ProductInventoryFragment.populateInventory(fragment, inventoryList);
                } else {
                    ProductInventoryFragment.appendInventory(fragment, inventoryList);
                }
            }
            // Dismissed even when the result is null.
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(ApiError t) {
        if (fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            fragment.showErrorDialog(FeedUtils.extractMessage(t));
            fragment.isLoading = false;
            // After a failure, isLoading is false and reachedEnd is true.
            fragment.reachedEnd = true;
            if (fragment.adapter != null) {
                fragment.adapter.hideFooter();
                // The load-error view appears only when nothing is on screen, meaning there is no
                // adapter or the adapter has no items; otherwise the pages already loaded stay
                // visible.
                if (fragment.adapter.getItemCount() == 0) {
                    ProductInventoryFragment.showLoadError(fragment);
                }
            } else {
                ProductInventoryFragment.showLoadError(fragment);
            }
        }
    }
}
