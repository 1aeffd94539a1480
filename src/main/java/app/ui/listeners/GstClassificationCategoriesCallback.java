/*
 * Receives the GST category list response for the GST classification screen and closes the
 * activity's progress dialog on either outcome. On success it copies the selected subcategory and
 * the recent, popular and other category lists into the activity's public fields, then asks the
 * activity to redraw them. All state is shared through those fields, not returned.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GSTCategoryListModel;

/**
 * Callback for the GST category list: hides the progress dialog, then stores the returned lists on
 * the activity.
 */
public class GstClassificationCategoriesCallback implements AppClient.ApiCallback {
    /**
     * Kept for the callback's lifetime; every update below writes to its fields.
     */
    public final GSTClassificationActivity activity;

    public GstClassificationCategoriesCallback(GSTClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // Errors only hide the progress dialog; the lists are left unchanged.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The cast expects a GSTCategoryListModel; any other type throws ClassCastException before
        // the dialog is touched.
        GSTCategoryListModel response = (GSTCategoryListModel) object;
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        // The lists are applied even when the activity is finishing; only the dialog dismissal
        // checks isFinishing. A null response leaves them untouched.
        if (response != null) {
            activity.selectedSubCategory = response.getCategoryRequestedCategory();
            activity.recentSubCategories = response.getRecentlyUsedSubcategoryInfoList();
            activity.popularCategories = response.getPopularCategoryIdAndNameList();
            activity.othersCategories = response.getOtherGstCategoryIdAndNameList();
            // Runs only after all four fields are assigned, so the redraw sees the full set of new
            // lists together.
            GSTClassificationActivity.updateCategoryLists(activity);
        }
    }
}
