/*
 * Handles the confirm tap of a delete-category dialog for the adapter row at a fixed position. If
 * that category's product type reads "old" in any case, it builds one copy of it marked deleted
 * and of type "new". If the category was the default, it also clears the saved default category.
 * It then converts the copy to its request form and sends it to the store-category update call,
 * with a callback that holds the adapter, the position and the local element list. For any type it
 * then tracks a CATEGORY_DELETED analytics event and closes the dialog.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ListCategoryRequestElements;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductRequestCategory;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategoryDeleteListener implements View.OnClickListener {
    public final StoreCategoryAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public CategoryDeleteListener(StoreCategoryAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        StoreCategoryAdapter adapter = this.adapter;
        int position = this.position;
        Dialog dialog = this.dialog;
        // A null product type skips the server update entirely. The comparison ignores case, so
        // "OLD" also qualifies.
        if(adapter.categories.get(position).getProductType() != null && adapter.categories.get(position).getProductType().equalsIgnoreCase("old")) {
            ProductCategory productCategory = new ProductCategory();
                productCategory.setProductCategoryId(adapter.categories.get(position).getProductCategoryId());
                productCategory.setProductCategoryName(adapter.categories.get(position).getProductCategoryName());
                // Deleting the default category resets the saved default to an empty string.
                if(adapter.categories.get(position).getProductCategoryStatus().equalsIgnoreCase("default")) {
                    AppUtils.setDefaultCategory("", adapter.context);
                }

                // Only the id and name come from the row. Status and type are overwritten, so the
                // request carries the deletion marker rather than the row's current values.
                productCategory.setProductCategoryStatus("deleted");
                productCategory.setProductType("new");
                ListCategoryElements categoryElements = new ListCategoryElements();
                ArrayList<ProductCategory> categoryList = new ArrayList<>();
                categoryList.add(productCategory);
                categoryElements.setElements(categoryList);
                ListCategoryRequestElements requestElements = new ListCategoryRequestElements();
                ArrayList<ProductRequestCategory> requestList = new ArrayList<>();

                // The list holds exactly one element, so this loop converts just that category
                // into its request form.
                for(int i = 0; i < categoryElements.getElements().size(); i++) {
                    requestList.add(AppUtils.toProductRequestCategory((ProductCategory) categoryElements.getElements().get(i)));
                }

                requestElements.setElements(requestList);
                // The auth token and store id are read through the adapter's context. The callback
                // gets the non-request element list along with the row position.
                AppClient.updateStoreCategories(AppUtils.getAuthToken(adapter.context), AppUtils.getStoreId(adapter.context), requestElements, new CategoryDeleteCallback(adapter, position, categoryElements));
            }

            // The event goes out with an empty property map, and it is tracked even when no update
            // request was sent.
            HashMap<String, Object> eventProperties = new HashMap<>();
            if(AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }

            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("CATEGORY_DELETED");
            event.eventProperties = eventProperties;
            event.forPlatforms(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            // The dialog is dismissed last, after the request call and the event tracking.
            dialog.dismiss();
    }
}
