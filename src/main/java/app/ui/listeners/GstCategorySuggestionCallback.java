/*
 * Callback for the GST classification request. Both outcomes dismiss the progress dialog, show a
 * short grey toast, and finish the screen unless it was opened with isFromForceGst. The toast
 * shows the API error's message on failure and a fixed success text otherwise.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

/**
 * Ends the GST classification request flow either way; the screen stays open only when opened with
 * isFromForceGst set.
 */
public class GstCategorySuggestionCallback implements AppClient.ApiCallback {
    public final GSTClassificationActivity activity;

    public GstCategorySuggestionCallback(GSTClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // The progress dialog is dismissed before the toast on both paths.
        activity.progressDialog.dismiss();
        AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
        if (!activity.isFromForceGst) activity.finish();
    }

    @Override
    public void onSuccess(Object o) {
        // The cast only checks the response type; no field of the response is read or shown.
        SuccessResponse response = (SuccessResponse) o;
        activity.progressDialog.dismiss();
        AppUtils.showShortGreyToast(activity, "GST classification requested successfully!");
        if (!activity.isFromForceGst) activity.finish();
    }
}
