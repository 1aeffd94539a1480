/*
 * Completes the profile picture upload that CropCompleteListener starts. On both paths the
 * progress bar is hidden first. An error shows the message from FeedUtils.extractMessage; success
 * shows a toast and returns the saved file name under the fileName extra with RESULT_OK.
 */
package app.feed.listeners;

import app.ui.listeners.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class ImageUploadCallback implements AppClient.ApiCallback {

    public final ProfilePicPage page;

    public final String fileName;

    public ImageUploadCallback(ProfilePicPage page, String fileName) {

        this.page = page;
        this.fileName = fileName;
    }

    @Override
    public void onError(ApiError error) {

        ProfilePicPage activity = page;
        // Hidden before the isFinishing check, so the bar is cleared even when the page is
        // closing.
        activity.progressBar.setVisibility(View.GONE);

        if (!activity.isFinishing()) {
            BaseActivity baseActivity2 = activity;
            String errorMessage = FeedUtils.extractMessage(error);
            baseActivity2.showErrorDialog(errorMessage);
        }
    }

    @Override
    public void onSuccess(Object response) {

        ImageUploadResponseModel uploadResponseModel = (ImageUploadResponseModel) response;

        ProfilePicPage context = page;
        String fileName = this.fileName;

        context.progressBar.setVisibility(View.GONE);
        AppUtils.showShortGreyToast(context, "Image Uploaded Successfully");

        if (!context.isFinishing()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("fileName", fileName);
            context.setResult(Activity.RESULT_OK, returnIntent);
            context.finish();
        }
    }
}
