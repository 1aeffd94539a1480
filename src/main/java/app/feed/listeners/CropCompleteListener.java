/*
 * Receives the asynchronous crop result for ProfilePicPage, saves the bitmap as a JPEG at the URI
 * chosen by CropClickListener, and uploads that file as a multipart part named "file". A failed
 * crop or a failed write is reported to AnalyticsErrorReporter and ends the flow before any
 * network call is made. The upload answer passes through ProfilePicResponseCallback into
 * ImageUploadCallback, which hides the progress bar and returns fileNames[0] to the caller.
 */
package app.feed.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.melvevia.client.AppClient;
import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.api.callbacks.ProfilePicResponseCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {

    public final ProfilePicPage page;

    /**
     * Shared one-element array; index 0 is set to 1 once the cropped file has been written.
     */
    public final int[] flags;

    /**
     * Shared one-element array whose first entry is the name handed to ImageUploadCallback.
     */
    public final String[] fileNames;

    public final Uri uri;

    public CropCompleteListener(ProfilePicPage page, int[] flags, String[] fileNames, Uri uri) {

        this.page = page;
        this.flags = flags;
        this.fileNames = fileNames;
        this.uri = uri;
    }

    /**
     * A successful crop is written to the "_cropped" file and uploaded as the seller's profile
     * picture; ImageUploadCallback closes the page with the file name once the upload is in.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (!result.isSuccessful()) {
            AnalyticsErrorReporter.reportException(result.getError());
            return;
        }
        File file = new File(uri.getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 on the 0 to 100 scale; try-with-resources closes the stream before the
            // file is read for upload.
            result.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AnalyticsErrorReporter.reportException(e);
            return;
        }
        flags[0] = 1;
        page.progressBar.setVisibility(View.VISIBLE);
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        AppClient.getApiClient().uploadImageToProfilePic(AppUtils.getAuthToken(page), AppUtils.getUserId(page), image)
                .enqueue(new ProfilePicResponseCallback(new ImageUploadCallback(page, fileNames[0])));
    }
}
