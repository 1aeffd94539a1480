/*
 * Remove action of the profile picture bottom sheet. It sends the delete request for the current
 * user with the stored auth token and user id, and routes the answer through
 * ProfilePicResponseCallback to ImageRemoveCallback.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.melvevia.client.AppClient;

import app.api.callbacks.ProfilePicResponseCallback;
import app.inventory.widgets.ProfilePicBottomSheet;
import app.util.AppUtils;

public final class ProfilePicDeleteCallback implements ProfilePicBottomSheet.RemoveListener {

    public final ProfilePicPage page;

    public ProfilePicDeleteCallback(ProfilePicPage page) {

        this.page = page;
    }

    @Override
    public void onRemove() {

        ProfilePicPage context = page;

        String token = AppUtils.getAuthToken(context);
        long sellerId = AppUtils.getUserId(context);
        ImageRemoveCallback callback = new ImageRemoveCallback(context);
        AppClient.getApiClient().deleteImageToProfilePic(token, sellerId).enqueue(new ProfilePicResponseCallback(callback));
    }
}
