/*
 * Handles the server reply to a promotion album post made from the Facebook promotion screen. On
 * success it submits the activity's share record, dismisses progress, shows a confirmation, sets
 * the newSharePerformed preference, saves a recent-share entry built from the album and the first
 * promotion item, and closes the screen. On error it dismisses progress and then either starts
 * Facebook login or shows the server message. Both paths do nothing once the activity is
 * finishing.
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

public class FacebookPromotionPostCallback implements AppClient.ApiCallback<SuccessResponse> {

	public final StoreFacebookPromotionActivity activity;
	public final long albumId;
	public final FacebookAlbumPostModel albumModel;

	public FacebookPromotionPostCallback(final StoreFacebookPromotionActivity activity, final long albumId, final FacebookAlbumPostModel albumModel) {
		this.activity = activity;
		this.albumId = albumId;
		this.albumModel = albumModel;
	}

	@Override
	public void onSuccess(SuccessResponse successResponse) {
		if (!activity.isFinishing()) {
			activity.submitShareDetails(activity.shareMadeDetails);
			AppUtils.dropFirstCategory(activity);
			activity.progressDialog.dismiss();
			activity.showErrorToast("Posted successfully on page");
			UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "newSharePerformed", true);
			// Reads index 0 of promotionItems and of the album's image posts, so both lists must
			// be non-empty when the post succeeds.
			StoreFacebookPromotionActivity.saveRecentShare(activity, albumId, albumModel.getAlbumPostText(), activity.promotionItems.get(0).getPromotionItemTitle(), activity.promotionItems.get(0).getPromotionItemShareUrl(), 360, ((FacebookPostModel) albumModel.getAlbumImagePosts().get(0)).getImage(),
					StoreFacebookPromotionActivity.getShareType(activity, activity.promotionItems.get(0)));
			activity.finish();
		}
	}

	@Override
	public void onError(ApiError error) {
		if (!activity.isFinishing()) {
			activity.progressDialog.dismiss();
			// The match is case-sensitive substring search, so any message containing "log", such
			// as "login" or "logged out", sends the user to login instead of a dialog.
			if (FeedUtils.extractMessage(error).contains("Insufficient") || FeedUtils.extractMessage(error).contains("log")) {
				StoreFacebookPromotionActivity.startFacebookLogin(activity);
			} else {
				activity.showErrorDialog(FeedUtils.extractMessage(error));
			}
		}
	}
}
