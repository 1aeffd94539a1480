package app.feed.listeners;

import android.net.Uri;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Holds the state a crop-complete callback needs; the arrays are one-element holders shared with
 * the click listener that created them.
 */
public final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {

    public final ProfilePicPage page;

    public final int[] flags;

    public final String[] fileNames;

    public final Uri uri;

    public CropCompleteListener(ProfilePicPage page, int[] flags, String[] fileNames, Uri uri) {

        this.page = page;
        this.flags = flags;
        this.fileNames = fileNames;
        this.uri = uri;
    }
}
