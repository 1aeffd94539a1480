/*
 * Fills the store category screen from a category list response. Both outcomes reveal the main
 * layout and hide the progress bar and the save button. On success the activity gets a fresh
 * category list, which is saved, stripped of uncategorized entries, tagged as existing items and
 * shown through a new adapter. The list view is hidden whenever nothing remains.
 */
package app.ui.listeners;

import android.view.View;
import com.o1.shop.ui.activity.StoreCategoryListActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ProductCategory;

import app.api.callbacks.ApiError;
import app.ui.adapter.StoreCategoryAdapter;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryCallback implements AppClient.ApiCallback {
    public final StoreCategoryListActivity activity;

    public StoreCategoryCallback(StoreCategoryListActivity storeCategoryListActivity) {
        this.activity = storeCategoryListActivity;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
        this.activity.mainLayoutView.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.saveButton.setVisibility(View.GONE);
        // A null error still restores the layout but shows no dialog.
        if (apiError != null) {
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        ListCategoryElements listCategoryElements = (ListCategoryElements) obj;
        this.activity.mainLayoutView.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.saveButton.setVisibility(View.GONE);
        // A null body leaves the previous category list and list view untouched.
        if (listCategoryElements != null) {
            this.activity.productCategories = new ArrayList<>();
            this.activity.productCategories.addAll(listCategoryElements.getElements());
            StoreCategoryListActivity storeCategoryListActivity = this.activity;
            // Saving happens before the filtering loop below, so it is called while uncategorized
            // entries are still in the list.
            AppUtils.saveCategories(storeCategoryListActivity, storeCategoryListActivity.productCategories);
            List<ProductCategory> list = this.activity.productCategories;
            if (list != null) {
                if (list.size() > 0) {
                    this.activity.categoryListView.setVisibility(View.VISIBLE);
                    // Removing at index i shifts the next item into slot i, so i is stepped back
                    // before the i++ to check that slot again. For example, [Uncategorized, Shoes]
                    // removes index 0, i goes to -1 and then 0, and Shoes is checked at 0.
                    int i = 0;
                    while (i < list.size()) {
                        if (list.get(i).getProductCategoryName().equalsIgnoreCase("uncategorized")) {
                            list.remove(list.get(i));
                            i--;
                        } else {
                            // Every kept category whose status is exactly default is stored as the
                            // default, so when several match, the last one wins.
                            if (list.get(i).getProductCategoryStatus().equals("default")) {
                                AppUtils.setDefaultCategory(list.get(i).getProductCategoryName(), this.activity);
                            }
                            list.get(i).setProductType("old");
                        }
                        i++;
                    }
                    this.activity.categoryAdapter = new StoreCategoryAdapter(this.activity, list);
                    this.activity.categoryListView.setAdapter(this.activity.categoryAdapter);
                    // Filtering can empty the list, for example when it held only uncategorized
                    // items, so the view is hidden again.
                    if (list.size() == 0) {
                        this.activity.categoryListView.setVisibility(View.GONE);
                    }
                } else {
                    this.activity.categoryListView.setVisibility(View.GONE);
                }
            } else {
                this.activity.categoryListView.setVisibility(View.GONE);
            }
        }
    }
}
