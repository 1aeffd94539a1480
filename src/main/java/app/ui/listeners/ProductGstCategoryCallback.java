/*
 * Handles the GST category list for product GST classification. Success closes the progress dialog
 * and copies the recent subcategories and intermediate categories onto the activity. It then
 * compares the server's cache invalidation timestamp with the one stored in app preferences to
 * decide whether the GST label shows. The stored value and showGstLabel are both set before
 * updateCategoryViews runs, so the views are drawn with the final label state.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;

import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.NewGSTCategoryListModel;

/**
 * Handles the GST category list response by filling the activity's lists and deciding whether to
 * show the GST label.
 */
public class ProductGstCategoryCallback implements AppClient.ApiCallback {

    public final ProductGSTClassificationActivity activity;

    public ProductGstCategoryCallback(@NonNull ProductGSTClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // Only the progress dialog is closed on error; the category views are left as they were.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object model1) {
        NewGSTCategoryListModel model = (NewGSTCategoryListModel) model1;

        // Touching the dialog while the activity is finishing can fail, so it is skipped then.
        if (!this.activity.isFinishing()) {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        }

        if (model != null) {
            this.activity.recentSubCategories = model.getRecentGstSubcategoryInfoList();
            this.activity.intermediateCategories = model.getCustomGstIntermediateCategoryResponseList();
            // pageTitle holds the cache invalidation timestamp from the server, not a title.
            this.activity.pageTitle = model.getCacheInvalidationTimestamp();
            // The stored value is read under the same key that is written below. Example: if "T1"
            // is stored and the server sends "T2", showGstLabel becomes true and T2 is saved; a
            // later load with T2 gives false.
            String cachedTime = AppPreferences.getInstance(this.activity).preferences
                    .getString("gstClassificationImageCachedTime", "");
            // The label shows only when this timestamp differs from the stored one. A new value is
            // saved so that the label appears once per change.
            if (this.activity.pageTitle.equalsIgnoreCase(cachedTime)) {
                this.activity.showGstLabel = false;
            } else {
                AppPreferences.getInstance(this.activity).putString(
                        "gstClassificationImageCachedTime", this.activity.pageTitle);
                this.activity.showGstLabel = true;
            }
            ProductGSTClassificationActivity.updateCategoryViews(this.activity);
        }
    }

}
