/*
 * Click handler on ProfilePicPage that returns its CropImageView to the initial crop state,
 * discarding the user's adjustments, without starting a crop or an upload.
 */
package app.feed.listeners;

import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropResetClickListener implements View.OnClickListener {

    public final ProfilePicPage page;

    public CropResetClickListener(ProfilePicPage page) {

        this.page = page;
    }

    @Override
    public void onClick(View view) {

        // Reset zoom, offsets, rotation and flips, then the crop window
        CropImageView cropImageView = page.cropImageView;
        cropImageView.resetCropRect();
    }
}
