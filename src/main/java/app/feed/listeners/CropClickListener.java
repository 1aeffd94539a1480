/*
 * Starts an asynchronous crop of the image shown on ProfilePicPage and hands CropCompleteListener
 * the URI of the file the crop is to be saved in.
 */
package app.feed.listeners;

import android.net.Uri;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;

import app.core.bundle.UiUtils;

public final class CropClickListener implements View.OnClickListener {

    public final ProfilePicPage page;

    public final String imagePath;

    public CropClickListener(ProfilePicPage page, String imagePath) {

        this.page = page;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {

        String imagePath = this.imagePath;
        ProfilePicPage activity = page;

        final int[] imageClicked = {0};
        // One-element arrays are shared with CropCompleteListener, which sets imageClicked[0] to 1
        // after saving and passes fileName[0] on to the upload callback.
        final String[] fileName = {imagePath};
        // Drop the "file://" prefix and insert "_cropped" before the extension
        if (imagePath.indexOf(".") > 0)
            fileName[0] = fileName[0].substring(7, fileName[0].lastIndexOf(".")) + "_cropped" + fileName[0].substring(fileName[0].lastIndexOf("."));

        Uri outputUri = Uri.parse(UiUtils.newBuilderFromString("file:///").append(fileName[0]).toString());


        // The listener is set before the async crop starts so that the result is delivered to it.
        activity.cropImageView.setOnCropImageCompleteListener(new CropCompleteListener(activity, imageClicked, fileName, outputUri));
        activity.cropImageView.getCroppedImageAsync();

    }
}
