/*
 * Click listener that closes its dialog, then hands control to the form through
 * NoImagesDialog.activity.
 */
package app.core.shop.ui.common.v1.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * "Upload image" in the no-images prompt: closes it and opens the product form's image choices,
 * as the form's own add-images link does.
 */
public class UploadImageClickListener implements View.OnClickListener {

    public final NoImagesDialog noImagesDialog;
    public final Dialog dialog;

    public UploadImageClickListener(NoImagesDialog noImagesDialog, Dialog dialog) {
        this.noImagesDialog = noImagesDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Passing addImagesTextView as the clicked view makes the activity run the same branch
        // that a tap on that view runs.
        noImagesDialog.activity.onClick(noImagesDialog.activity.addImagesTextView);
    }
}
