/*
 * Click handler that opens ProfilePicBottomSheet with the remove option shown, with ProfilePicPage
 * as its listener and a ProfilePicDeleteCallback as its remove action.
 */
package app.feed.listeners;

import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;

import app.inventory.widgets.ProfilePicBottomSheet;

public final class ProfileImageClickListener implements View.OnClickListener {

    public final ProfilePicPage page;

    public ProfileImageClickListener(ProfilePicPage page) {

        this.page = page;
    }

    @Override
    public void onClick(View view) {

        ProfilePicPage context = page;

        ProfilePicDeleteCallback deleteCallback = new ProfilePicDeleteCallback(context);
        ProfilePicBottomSheet bottomSheet = ProfilePicBottomSheet.newInstance();
        // Stored in progressDialog so that ImageRemoveCallback can dismiss this sheet when the
        // delete request finishes.
        context.progressDialog = bottomSheet;
        bottomSheet.listener = context;
        bottomSheet.removeListener = deleteCallback;
        bottomSheet.showRemoveOption = true;
        bottomSheet.show(context.getSupportFragmentManager(), "profileImageUploadBottomSheetDialog");
    }
}
