/*
 * Handles the answer to the profile picture delete request that ProfilePicDeleteCallback sends. An
 * error shows the extracted message and closes progressDialog, which ProfileImageClickListener set
 * to the bottom sheet. Success shows a toast, closes progressDialog and finishes ProfilePicPage
 * with RESULT_OK.
 */
package app.feed.listeners;

import app.ui.listeners.BaseActivity;
import android.app.Activity;
import android.content.Intent;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class ImageRemoveCallback implements AppClient.ApiCallback {

    public final ProfilePicPage page;

    public ImageRemoveCallback(ProfilePicPage page) {

        this.page = page;
    }

    @Override
    public void onError(ApiError error) {

        ProfilePicPage activity = page;

        // Skipped when the page is already finishing, so no error dialog is shown on an activity
        // that is being closed.
        if (!activity.isFinishing()) {
            BaseActivity baseActivity2 = activity;
            String errorMessage = FeedUtils.extractMessage(error);
            baseActivity2.showErrorDialog(errorMessage);
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object response) {

        ImageUploadResponseModel uploadResponseModel = (ImageUploadResponseModel) response;

        ProfilePicPage context = page;

        // The toast comes before the isFinishing check, so it appears even when the page is
        // closing.
        AppUtils.showShortGreyToast(context, "Image Removed Successfully");

        if (!context.isFinishing()) {
            context.progressDialog.dismiss();
            Intent returnIntent = new Intent();
            // Uses the same fileName key as ImageUploadCallback, but with an empty string in place
            // of a file name.
            returnIntent.putExtra("fileName", "");
            context.setResult(Activity.RESULT_OK, returnIntent);
            context.finish();
            context.finish();
        }
    }
}
