/*
 * Clears the selected social account on the followers/likes screen. For "instagram" or "facebook"
 * it selects the adapter's last row, redraws the list, and queues the matching hide-followers
 * request with the store id and auth token. Success toasts "No accounts selected" and failure
 * toasts the error message. Any other platform value changes nothing, but the dialog is dismissed
 * in every case.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.SocialMediaFollowersLikesActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessAndSyncCallback;
import app.api.callbacks.SuccessResponseCallbackOne;
import app.util.AppUtils;

public class RemoveFollowersClickListener implements View.OnClickListener {
    private final SocialMediaFollowersLikesActivity activity;
    private final Dialog dialog;
    /**
     * Matched by exact string in onClick; only lowercase "instagram" and "facebook" have an
     * effect.
     */
    private final String platform;

    public RemoveFollowersClickListener(SocialMediaFollowersLikesActivity activity, String value, Dialog dialog) {
        this.activity = activity;
        this.platform = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // platform must not be null, because a switch on a null String throws NullPointerException
        // and the dialog would then stay open.
        switch (platform) {
            case "instagram":
                // Selects the last row of instagramAccounts (the adapter's "Show none" row), so the
                // list must not be empty.
                activity.instagramAdapter.selectPosition(activity.instagramAccounts.size() - 1);
                activity.instagramAdapter.notifyDataSetChanged();

                long storeId = AppUtils.getStoreId(activity);
                String authToken = AppUtils.getAuthToken(activity);
                AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        SuccessResponse responseBody = (SuccessResponse) response;
                        activity.showErrorToast("No accounts selected");
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Reads error.message directly, so this relies on onError receiving a
                        // non-null error.
                        activity.showErrorToast(error.message);
                    }
                };
                // The adapter is updated before the request, so a failed request leaves the row
                // selected.
                AppClient.getApiClient().hideInstagramFollowers(storeId, authToken).enqueue(new SuccessResponseCallbackOne(apiCallback));

                break;

            case "facebook":
                // Selects the last row of facebookPages, so that list must not be empty either.
                activity.facebookAdapter.selectPosition(activity.facebookPages.size() - 1);
                activity.facebookAdapter.notifyDataSetChanged();

                long storeIdFb = AppUtils.getStoreId(activity);
                String authTokenFb = AppUtils.getAuthToken(activity);
                AppClient.ApiCallback apiCallbackFb = new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        SuccessResponse responseBody = (SuccessResponse) response;
                        activity.showErrorToast("No accounts selected");
                    }

                    @Override
                    public void onError(ApiError error) {
                        activity.showErrorToast(error.message);
                    }
                };
                // Facebook's callback is wrapped in SuccessAndSyncCallback, whereas Instagram's
                // uses SuccessResponseCallbackOne.
                AppClient.getApiClient().hideFacebookPageFollowers(storeIdFb, authTokenFb).enqueue(new SuccessAndSyncCallback(apiCallbackFb));

                break;
        }
        // Runs right after the request is queued, not after it completes.
        dialog.dismiss();
    }
}
