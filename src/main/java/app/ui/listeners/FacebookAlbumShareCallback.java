/*
 * Finishes a Facebook album share from StoreFacebookPromotionActivity once the server replies.
 * Success submits the share details, calls dropFirstCategory, shows a message and sets the
 * newSharePerformed preference. It then saves a recent share built from the album post and the
 * first promotion item, and closes the activity. An error whose message mentions Insufficient or
 * log restarts Facebook login, and any other error is shown in a dialog. Neither path acts once
 * the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.FacebookAlbumPostModel;
import com.ixneto.store.FacebookPostModel;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class FacebookAlbumShareCallback implements AppClient.ApiCallback {
    public final StoreFacebookPromotionActivity activity;
    public final long albumId;
    public final FacebookAlbumPostModel albumPost;

    public FacebookAlbumShareCallback(StoreFacebookPromotionActivity storeFacebookPromotionActivity, long albumId, FacebookAlbumPostModel facebookAlbumPostModel) {
        this.activity = storeFacebookPromotionActivity;
        this.albumId = albumId;
        this.albumPost = facebookAlbumPostModel;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            // This is a case-sensitive substring test, so "log" also matches words such as "login"
            // or "catalog". For example, "Please log in again" leads to login rather than the
            // error dialog.
            if (FeedUtils.extractMessage(apiError).contains("Insufficient") || FeedUtils.extractMessage(apiError).contains("log")) {
                StoreFacebookPromotionActivity.startFacebookLogin(this.activity);
            } else {
                this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        SuccessResponse successResponse = (SuccessResponse) obj;
        if (!this.activity.isFinishing()) {
            StoreFacebookPromotionActivity promotionActivity = this.activity;
            promotionActivity.submitShareDetails(promotionActivity.shareMadeDetails);
            AppUtils.dropFirstCategory(this.activity);
            this.activity.progressDialog.dismiss();
            // The success message goes through showErrorToast.
            this.activity.showErrorToast("Posted successfully on wall");
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "newSharePerformed", true);
            StoreFacebookPromotionActivity storeFacebookPromotionActivity = this.activity;
            long id = this.albumId;
            String albumPostText = this.albumPost.getAlbumPostText();
            // Only the first promotion item and the first album image are used. Both lists must be
            // non-empty here, or get(0) throws.
            String promotionItemTitle = this.activity.promotionItems.get(0).getPromotionItemTitle();
            String promotionItemShareUrl = this.activity.promotionItems.get(0).getPromotionItemShareUrl();
            String image = ((FacebookPostModel) this.albumPost.getAlbumImagePosts().get(0)).getImage();
            StoreFacebookPromotionActivity storeFacebookPromotionActivity2 = this.activity;
            StoreFacebookPromotionActivity.saveRecentShare(storeFacebookPromotionActivity, id, albumPostText, promotionItemTitle, promotionItemShareUrl, 360, image, StoreFacebookPromotionActivity.getShareType(storeFacebookPromotionActivity2, storeFacebookPromotionActivity2.promotionItems.get(0)));
            this.activity.finish();
        }
    }
}
