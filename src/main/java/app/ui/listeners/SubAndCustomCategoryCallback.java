/*
 * Handles the GST sub-category list response on the sub-category screen. The error path dismisses
 * the progress dialog if it can, shows the error and hides the list; the success path shows the
 * list again, dismisses the dialog, sets the cant-find field from the is_gst_mandatory preference
 * and the calling screen's name, and fills the list with a new GstCategoryAdapter. Both paths work
 * only on fields of the activity passed in.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;
import com.melvevia.client.AppClient;
import com.ixneto.NewGSTCategoryListModel;

import app.api.callbacks.ApiError;
import app.ui.adapter.GstCategoryAdapter;
import app.util.AppPreferences;
import app.util.FeedUtils;

/**
 * Fills the GST sub-category list and decides whether to show the cant-find option.
 */
public class SubAndCustomCategoryCallback implements AppClient.ApiCallback {
    public final ProductSubCategoryAndCustomCategoryActivity activity;

    public SubAndCustomCategoryCallback(ProductSubCategoryAndCustomCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // The progress dialog is dismissed only if present and the activity is still alive, to
        // avoid a window-leak crash.
        if (this.activity.progressDialog != null && !this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.showErrorDialog(FeedUtils.extractMessage(error));
        // The list stays invisible until a later success makes it visible again.
        this.activity.subCategoryRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(Object response) {
        NewGSTCategoryListModel newGstCategoryListModel = (NewGSTCategoryListModel) response;
        this.activity.subCategoryRecyclerView.setVisibility(View.VISIBLE);
        // Negated, the condition reads: dismiss only when the activity is not finishing and a
        // dialog exists and is showing.
        if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog
                .isShowing())) {
            this.activity.progressDialog.dismiss();
        }
        if (newGstCategoryListModel != null) {
            ProductSubCategoryAndCustomCategoryActivity activity = this.activity;
            // Both branches give the same result: cant-find shows only when GST is mandatory and
            // the caller is not AbProductDetailsActivity.
            if (newGstCategoryListModel.getCustomGstIntermediateCategoryResponseList().size() > 0) {
                // A missing is_gst_mandatory flag counts as false, which hides the cant-find
                // field.
                if (AppPreferences.getInstance(activity).preferences.getBoolean("is_gst_mandatory", false)) {
                    // The caller name is compared case-insensitively.
                    if (activity.callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
                        activity.cantFindField.setVisibility(View.GONE);
                    } else {
                        activity.cantFindField.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.cantFindField.setVisibility(View.GONE);
                }
            } else if (AppPreferences.getInstance(activity).preferences.getBoolean("is_gst_mandatory", false)) {
                if (activity.callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
                    activity.cantFindField.setVisibility(View.GONE);
                } else {
                    activity.cantFindField.setVisibility(View.VISIBLE);
                }
            } else {
                activity.cantFindField.setVisibility(View.GONE);
            }
            // The adapter is replaced only for a non-null response; otherwise the list is visible
            // but unchanged.
            activity.subCategoryRecyclerView.setAdapter(
                    new GstCategoryAdapter(activity, newGstCategoryListModel, activity.isDatabaseChanged));
        }
    }
}
