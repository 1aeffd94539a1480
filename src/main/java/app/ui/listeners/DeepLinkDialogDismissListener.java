/*
 * Closes the given dialog, then finishes DeepLinkHandlerActivity, so one tap leaves the deep-link
 * screen entirely.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.DeepLinkHandlerActivity;

public class DeepLinkDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DeepLinkHandlerActivity activity;

    public DeepLinkDialogDismissListener(DeepLinkHandlerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog window from outliving its finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
