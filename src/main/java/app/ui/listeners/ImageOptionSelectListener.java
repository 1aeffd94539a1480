/*
 * Handles the option the user picks in the chat screen's image-upload bottom sheet. Process
 * identifier 100 opens the gallery and 101 the camera, each after closing the sheet. Any other
 * identifier, or a finishing activity, leaves everything as it is.
 */
package app.ui.listeners;

import android.util.Log;

import com.o1.shop.ui.activity.ChatActivity;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.inventory.widgets.ImageUploadBottomSheet.ImageOptionSelectedListener;

public final class ImageOptionSelectListener implements ImageOptionSelectedListener {
    public final ChatActivity activity;

    public ImageOptionSelectListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageOptionSelected(ImageUploadOptionModel option) {
        ChatActivity activity = this.activity;
        int processIdentifier = option.getProcessIdentifier();

        // Skips all work once the activity is finishing, so a late selection neither touches the
        // closing screen's sheet nor starts a picker.
        if (!activity.isFinishing()) {
            if (processIdentifier == 100) {

                // The sheet is dismissed before the picker starts, so it is not left open behind
                // the gallery or camera.
                activity.imageUploader.dismiss();
                try {
                    activity.onGalleryClicked();
                } catch (ClassCastException e) {
                    Log.e("Can't select gallery", e.toString());
                }
            } else if (processIdentifier == 101) {

                activity.imageUploader.dismiss();
                try {
                    activity.onCameraClicked();
                } catch (ClassCastException e) {
                    Log.e("Can't select gallery", e.toString());
                }
            }
        }
    }
}
