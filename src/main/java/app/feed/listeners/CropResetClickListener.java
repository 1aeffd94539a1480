package app.feed.listeners;

import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ProfilePicPage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

/**
 * Restores the crop view to its initial zoom, pan, rotation and flip state.
 */
public final class CropResetClickListener implements View.OnClickListener {

    public final ProfilePicPage page;

    public CropResetClickListener(ProfilePicPage page) {

        this.page = page;
    }

    @Override
    public void onClick(View view) {

        // Reset zoom, offsets, rotation and flips, then the crop window
        CropImageView cropImageView = page.cropImageView;
        cropImageView.G = 1.0F;
        cropImageView.H = 0.0F;
        cropImageView.I = 0.0F;
        // Rotation goes back to the value stored in m.
        cropImageView.n = cropImageView.m;
        cropImageView.o = false;
        cropImageView.p = false;
        // Relayout with the current size so the reset state is applied.
        cropImageView.a(cropImageView.getWidth(), cropImageView.getHeight(), false, false);
        CropOverlayView overlayView = cropImageView.b_3;
        // The overlay is reset only when E is set.
        if (overlayView.E) {
            overlayView.f();
            overlayView.invalidate();
            overlayView.b(false);
        }
    }
}
