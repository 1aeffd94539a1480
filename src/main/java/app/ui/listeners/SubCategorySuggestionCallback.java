/*
 * Reports the outcome of a GST classification request to the user and closes the sub-category
 * screen. Success shows a confirmation toast and sets RESULT_OK before finishing; an error shows
 * the extracted message and finishes without a result.
 */
package app.ui.listeners;

import android.app.Activity;
import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * Result of a GST classification request. The screen closes on either outcome.
 */
public class SubCategorySuggestionCallback implements AppClient.ApiCallback {
    public final ProductSubCategoryAndCustomCategoryActivity activity;

    public SubCategorySuggestionCallback(ProductSubCategoryAndCustomCategoryActivity productSubCategoryAndCustomCategoryActivity) {
        this.activity = productSubCategoryAndCustomCategoryActivity;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
        // On error the message is shown and the screen finishes without setting a result, so the
        // caller sees it as cancelled.
        AppUtils.showShortGreyToast(this.activity, FeedUtils.extractMessage(apiError));
        // No result is set on this path.
        this.activity.finish();
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        // The toast is shown on the activity context just before it finishes.
        AppUtils.showShortGreyToast(this.activity, "GST classification requested successfully!");
        // RESULT_OK lets the caller react to the successful request.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
