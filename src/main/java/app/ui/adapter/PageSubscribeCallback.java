/*
 * Receives the result of a page-subscribe API call started from one row of the Facebook auto-reply
 * list. On success it dismisses the adapter's progress dialog if there is one. Then, given a live
 * context, a "success" status sets the isFbAutoReplyEnabled preference, marks the row's page as
 * enabled and shows a toast; any other status shows a failure toast. On error it shows the
 * extracted message, or restarts Facebook login through the hosting FeatureIllustrationActivity
 * when the message mentions insufficient permissions.
 */
package app.ui.adapter;

import com.o1.shop.ui.activity.FeatureIllustrationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class PageSubscribeCallback implements AppClient.ApiCallback {

    public final FbAutoReplyAdapter.FbAutoReplyViewHolder owner;

    public PageSubscribeCallback(final FbAutoReplyAdapter.FbAutoReplyViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        SuccessResponse successResponse = (SuccessResponse) result;
        if (owner.adapter.progressDialog != null)
            owner.adapter.progressDialog.dismiss();
        // Without a context there are no toasts and no state changes; only the dialog is
        // dismissed.
        if (owner.adapter.context != null) {
            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                AppPreferences appPreferencesInstance = AppPreferences.getInstance(owner.adapter.context);
                UiUtils.saveBooleanPreference(appPreferencesInstance.preferences,
                        "isFbAutoReplyEnabled", true);
                // The row's page is now on, so that turning its switch off sends the unsubscribe.
                if (owner.getAdapterPosition() != -1) {
                    // -1 is RecyclerView's NO_POSITION, meaning the holder is no longer bound to a
                    // row, so no page is updated.
                    owner.adapter.pages.get(owner.getAdapterPosition()).setFacebookPageAutoReplyEnabled("true");
                }
                AppUtils.showShortGreyToast(owner.adapter.context, "Successfully subscribed to page!");
            } else
                AppUtils.showShortGreyToast(owner.adapter.context, "Page subscription failed!");
        }
    }

    @Override
    public void onError(ApiError error) {
        // A null error or a missing context skips everything, including dismissing the progress
        // dialog.
        if (error != null && owner.adapter.context != null) {
            if (owner.adapter.progressDialog != null)
                owner.adapter.progressDialog.dismiss();
            // The extracted message picks one of three branches: null or empty, a text containing
            // "insufficient permissions", or any other text.
            String errorMessage = FeedUtils.extractMessage(error);
            if (errorMessage == null || errorMessage.equalsIgnoreCase("")) {
                AppUtils.showShortGreyToast(owner.adapter.context, FeedUtils.extractMessage(error));
            } else if (errorMessage.contains("insufficient permissions")) {
                ((FeatureIllustrationActivity) owner.adapter.context).startFacebookLogin(false);
            } else {
                AppUtils.showShortGreyToast(owner.adapter.context, errorMessage);
            }
        }
    }
}
