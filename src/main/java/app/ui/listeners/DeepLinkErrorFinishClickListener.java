/*
 * Click handler for a button on the deep-link error dialog; it dismisses the dialog before
 * finishing the activity, so the dialog is closed while the activity that owns it still exists.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.DeepLinkHandlerActivity;

/**
 * Closes the dialog and then the deep-link activity behind it.
 */
public class DeepLinkErrorFinishClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final DeepLinkHandlerActivity activity;

    public DeepLinkErrorFinishClickListener(DeepLinkHandlerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }

}
