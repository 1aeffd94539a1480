/*
 * Handles the result of posting a message to a page for ComposeMessageActivity. On error it opens
 * FacebookLoginActivity when the error message mentions "Insufficient" or "log", and otherwise
 * shows the message in an error dialog. On success it submits the activity's share details, drops
 * the first category, stores the "newSharePerformed" preference and shows a toast. It then
 * finishes the screen unless a gratification dialog is showing. Both paths dismiss the progress
 * dialog and do nothing if the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.activity.FacebookLoginActivity;
import com.melvevia.client.AppClient;
import com.ixneto.RecentShareModel;
import com.ixneto.SuccessResponse;
import com.ixneto.store.FacebookPostModel;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.ShareHelper;

public class FacebookPostCallback implements AppClient.ApiCallback {

    public final FacebookPostModel facebookPost;
    public final ComposeMessageActivity activity;
    public final String shareExtra;

    public FacebookPostCallback(ComposeMessageActivity activity, FacebookPostModel facebookPost, String shareExtra) {
        this.activity = activity;
        this.facebookPost = facebookPost;
        this.shareExtra = shareExtra;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // This is a plain substring test, so any message containing "log", such as "login" or
            // "logged out", starts the login flow. The result returns to the activity under
            // request code 555.
            if (FeedUtils.extractMessage(error).contains("Insufficient") || FeedUtils.extractMessage(error).contains("log")) {
                activity.startActivityForResult(
                        FacebookLoginActivity.createIntent(activity, ShareHelper.facebookLoginUrl(activity), true),
                        555);
            } else {
                activity.showErrorDialog(FeedUtils.extractMessage(error));
            }
        }
    }

    @Override
    public void onSuccess(Object successResponse) {
        final SuccessResponse response = (SuccessResponse) successResponse;
        if (!activity.isFinishing()) {
            activity.submitShareDetails(activity.shareMadeDetails);
            AppUtils.dropFirstCategory(activity);
            activity.progressDialog.dismiss();
            activity.showErrorToast("Posted successfully on page");
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "newSharePerformed", true);
            long shareID = activity.storeId2;
            String sharedText = facebookPost.getMessage();
            String sharedExtraValue = shareExtra;
            String sharedUrl = facebookPost.getLink();
            String sharedImageLink = activity.selectedShare.getModel().getSharedImageURL();
            RecentShareModel model = new RecentShareModel();
            model.setId(shareID);
            model.setSharedString(sharedText);
            model.setSharedExtra(sharedExtraValue);
            model.setShareUrl(sharedUrl);
            model.setSharedImageURL(sharedImageLink);
            model.setSharedTimeStamp(String.valueOf(System.currentTimeMillis()));
            model.setShareType(2);
            model.setShareVia(360);
            // The activity stays open while gratificationDialog exists and is showing. It finishes
            // at once when that dialog is null or hidden.
            if (activity.gratificationDialog == null || !activity.gratificationDialog.isShowing()) {
                activity.finish();
            }
        }
    }
}
