/*
 * Applies a GST classification search response to the search screen. An error shows only the
 * server message. A success is applied only while the screen's textChanged flag is set; it then
 * picks between the category list, the subcategory list, a no-results message or the unclassified
 * layout. The "can't find" field is set several times along the way, and the last block decides
 * its final state. Each applied success also logs a search analytics event carrying the query.
 */
package app.ui.listeners;

import android.view.View;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GSTCategoryInfoAdapterModel;
import com.ixneto.GSTCategoryModel;
import com.ixneto.GSTSearchCategoryModelList;
import com.ixneto.GSTSubCategoryModel;

import app.api.callbacks.ApiError;
import app.ui.adapter.GstCategoryInfoAdapter;
import app.ui.adapter.GstSubCategoryAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.FeedUtils;

import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GstSearchCallback implements AppClient.ApiCallback {
    public final GSTClassificationSearchActivity activity;
    /**
     * The query this response answers, used only in the analytics event.
     */
    public final String query;

    public GstSearchCallback(GSTClassificationSearchActivity gSTClassificationSearchActivity, String query) {
        this.activity = gSTClassificationSearchActivity;
        this.query = query;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
        // On error only the message stays visible.
        this.activity.progressBar.setVisibility(View.GONE);
        String extractMessage = FeedUtils.extractMessage(apiError);
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText(extractMessage);
        this.activity.classificationLayout.setVisibility(View.GONE);
        this.activity.subClassificationLayout.setVisibility(View.GONE);
        this.activity.unclassifiedLayout.setVisibility(View.GONE);
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        GSTSearchCategoryModelList gSTSearchCategoryModelList = (GSTSearchCategoryModelList) obj;
        // When textChanged is false the whole response is dropped, including the analytics event,
        // and the progress bar stays as it was.
        if (this.activity.textChanged) {
            this.activity.progressBar.setVisibility(View.GONE);
            if (gSTSearchCategoryModelList != null) {
                // The results branch runs unless both lists are present and both empty. For
                // example, categories [] and subcategories [] take the no-results branch, while an
                // empty category list with a null subcategory list still enters the results branch
                // and shows neither list.
                if (gSTSearchCategoryModelList.getCategorySearchResultList() == null || gSTSearchCategoryModelList.getCategorySearchResultList().size() != 0 || gSTSearchCategoryModelList.getSubcategorySearchResultList() == null || gSTSearchCategoryModelList.getSubcategorySearchResultList().size() != 0) {
                    // Every section is hidden first, and each list is shown again below only if it
                    // has entries.
                    this.activity.errorText.setVisibility(View.GONE);
                    this.activity.classificationLayout.setVisibility(View.GONE);
                    // The comparison ignores case, so a caller name such as
                    // abproductdetailsactivity also hides the field.
                    if (this.activity.callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
                        this.activity.cantFindField.setVisibility(View.GONE);
                    } else {
                        this.activity.cantFindField.setVisibility(View.VISIBLE);
                    }
                    this.activity.subClassificationLayout.setVisibility(View.GONE);
                    this.activity.unclassifiedLayout.setVisibility(View.GONE);
                    List<GSTCategoryModel> list = null;
                    if (gSTSearchCategoryModelList.getCategorySearchResultList() != null && gSTSearchCategoryModelList.getCategorySearchResultList().size() > 0) {
                        this.activity.classificationLayout.setVisibility(View.VISIBLE);
                        list = gSTSearchCategoryModelList.getCategorySearchResultList();
                        this.activity.categoryList.setVisibility(View.VISIBLE);
                        GSTCategoryInfoAdapterModel gSTCategoryInfoAdapterModel = new GSTCategoryInfoAdapterModel();
                        gSTCategoryInfoAdapterModel.setGstCategoryInfoItemType(101);
                        gSTCategoryInfoAdapterModel.setCategoryList(list);
                        // A new adapter replaces any earlier one on each response, so the list
                        // shows only the latest results.
                        this.activity.categoryAdapter = new GstCategoryInfoAdapter(this.activity, gSTCategoryInfoAdapterModel, this.activity);
                        this.activity.categoryList.setAdapter(this.activity.categoryAdapter);
                    }
                    List<GSTSubCategoryModel> list2 = null;
                    // Subcategories are filled independently of categories, so both lists can be
                    // visible at once.
                    if (gSTSearchCategoryModelList.getSubcategorySearchResultList() != null && gSTSearchCategoryModelList.getSubcategorySearchResultList().size() > 0) {
                        this.activity.subClassificationLayout.setVisibility(View.VISIBLE);
                        list2 = gSTSearchCategoryModelList.getSubcategorySearchResultList();
                        this.activity.subCategoryList.setVisibility(View.VISIBLE);
                        GSTClassificationSearchActivity gSTClassificationSearchActivity = this.activity;
                        gSTClassificationSearchActivity.subCategoryAdapter = new GstSubCategoryAdapter(gSTClassificationSearchActivity, list2, gSTClassificationSearchActivity, gSTClassificationSearchActivity.isCategoryCreation, false);
                        this.activity.subCategoryList.setAdapter(this.activity.subCategoryAdapter);
                    }
                } else {
                    this.activity.errorText.setVisibility(View.VISIBLE);
                    this.activity.errorText.setText(this.activity.getResources().getString(R.string.no_search_results_returned));
                    this.activity.classificationLayout.setVisibility(View.GONE);
                    this.activity.subClassificationLayout.setVisibility(View.GONE);
                    if (this.activity.callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
                        this.activity.cantFindField.setVisibility(View.GONE);
                    } else {
                        this.activity.cantFindField.setVisibility(View.VISIBLE);
                    }
                    this.activity.unclassifiedLayout.setVisibility(View.GONE);
                }
                // When GST is mandatory the field is shown here for every caller, though the block
                // further down can hide it again.
                if (AppPreferences.getInstance(this.activity).preferences.getBoolean("is_gst_mandatory", false)) {
                    this.activity.cantFindField.setVisibility(View.VISIBLE);
                }
            } else {
                // A null body is treated as no results but, unlike the empty-list case, it reveals
                // the unclassified layout. Any exception while updating these views goes to
                // Crashlytics instead of propagating.
                try {
                    this.activity.errorText.setVisibility(View.VISIBLE);
                    this.activity.errorText.setText(this.activity.getResources().getString(R.string.no_search_results_returned));
                    this.activity.classificationLayout.setVisibility(View.GONE);
                    this.activity.subClassificationLayout.setVisibility(View.GONE);
                    this.activity.unclassifiedLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // This block runs after both branches and fixes the field's final state. It is hidden
            // for order-approval product creation; otherwise it is shown only when GST is
            // mandatory and the caller is not AbProductDetailsActivity. For example, with
            // mandatory GST and that caller, the field is shown at the earlier check and then
            // hidden here.
            if (this.activity.isFromOrderApprovalProductCreation) {
                this.activity.cantFindField.setVisibility(View.GONE);
            } else if (AppPreferences.getInstance(this.activity).preferences.getBoolean("is_gst_mandatory", false)) {
                if (this.activity.callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
                    this.activity.cantFindField.setVisibility(View.GONE);
                } else {
                    this.activity.cantFindField.setVisibility(View.VISIBLE);
                }
            } else {
                this.activity.cantFindField.setVisibility(View.GONE);
            }
            BaseActivity baseActivity = this.activity;
            String str = this.query;
            try {
                // Any exception from building or sending the event is reported rather than thrown,
                // so it cannot disturb the screen update.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("SEARCH_TYPE", "GST_CLASSIFICATION_SEARCH");
                hashMap.put("SEARCH_QUERY", str);
                AnalyticsTracker analyticsTracker = baseActivity.analytics;
                analyticsTracker.trackEvent("SEARCH_PERFORMED", analyticsTracker.toEventProperties(hashMap), true);
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        }
    }
}
