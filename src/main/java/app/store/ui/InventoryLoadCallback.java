/*
 * Applies a page of inventory from the server to ProductInventoryFragment. Success hides the
 * loading overlay, clears the adapter's selection, appends the products and shows a premium
 * message dialog at most once. It also updates the count text, pushes the out-of-stock and
 * missing-wholesale-price counts to the host activity, and saves the pinned-product limit and the
 * total count in shared preferences. Error hides the same indicators and shows the server message.
 * Nothing runs without a host activity, and the progress dialog is dismissed on both outcomes.
 */
package app.store.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ProductInventoryList;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class InventoryLoadCallback implements AppClient.ApiCallback<ProductInventoryList> {
    public final ProductInventoryFragment fragment;

    public InventoryLoadCallback(
            final ProductInventoryFragment productInventoryFragment) {
        this.fragment = productInventoryFragment;
    }

    @Override
    public void onError(final ApiError error) {
        if (fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            // The overlay and the progress bar are hidden together, and only when the bar exists
            // and is currently showing.
            if (fragment.progressBar != null && fragment.progressBar.getVisibility() == View.VISIBLE) {
                fragment.overlayLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
            }
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(final ProductInventoryList productInventoryList) {
        if (fragment.getHostActivity() != null) {

            if (fragment.progressBar != null && fragment.progressBar.getVisibility() == View.VISIBLE) {
                fragment.overlayLayout.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
            }

            if (productInventoryList != null) {
                // Selection is cleared before the new items are appended, so earlier marks are not
                // kept across the load.
                fragment.adapter.deselectAll();
                ProductInventoryFragment.appendInventory(fragment, productInventoryList);
                // The dialog appears only for a non-null, non-empty message while
                // premiumErrorShown is false. The flag is then set, so later loads skip the
                // dialog. The dialog's click handler does nothing.
                if (productInventoryList.getPremiumErrorMessageResponse() != null &&
                        productInventoryList.getPremiumErrorMessageResponse().getMessage() != null
                        && !productInventoryList.getPremiumErrorMessageResponse().getMessage().isEmpty() &&
                        !fragment.premiumErrorShown) {
                    AppUtils.showPremiumErrorDialog(productInventoryList.getPremiumErrorMessageResponse().getMessage(), fragment.getContext(), v -> {
                    });

                    fragment.premiumErrorShown = true;
                }

                if (fragment.adapter != null) {
                    // The no_of_products format receives the total count converted to an Integer.
                    fragment.totalProductCountText.setText(String.format(fragment.getString(R.string.no_of_products),
                            Integer.valueOf(productInventoryList.getTotalProductsCount())));

                    long outOfStockVal = productInventoryList.getOutOfStockProductsCount();
                    long missingWholesalePriceProductsCount = productInventoryList.getNumOfProductsMissingWholesalePrice();
                    // The host is cast to StoreInventoryManagementActivity. updateErrorCount runs
                    // after each count is stored, so the second call reflects both values.
                    if (fragment.inventoryHost != null) {
                        ((StoreInventoryManagementActivity) fragment.inventoryHost).stockedOutCount = outOfStockVal;
                        ((StoreInventoryManagementActivity) fragment.inventoryHost).updateErrorCount();
                        ((StoreInventoryManagementActivity) fragment.inventoryHost).wholesalePriceMissingCount = missingWholesalePriceProductsCount;
                        ((StoreInventoryManagementActivity) fragment.inventoryHost).updateErrorCount();
                    }

                    // The pinned-product limit is written through an editor with apply, which
                    // saves asynchronously. The inventory count goes through UiUtils under the key
                    // inventory_count.
                    long maxPinnedProductsCount = productInventoryList.getMaxPinnedProductsCount();
                    Activity activity = fragment.getHostActivity();
                    SharedPreferences.Editor editor = AppPreferences.getInstance(activity).sharedPreferences.edit();
                    editor.putLong("MAX_NUMBER_PINNED_PRODUCTS", maxPinnedProductsCount);
                    editor.apply();

                    //save inventory count in preferences
                    long inventoryCount = productInventoryList.getTotalProductsCount();
                    UiUtils.saveLongPreference(AppPreferences.getInstance(fragment.getHostActivity()).sharedPreferences, "inventory_count", inventoryCount);
                }
            }
            // Dismissed on every successful reply while a host exists, including one with a null
            // list.
            fragment.progressDialog.dismiss();
        }
    }
}
