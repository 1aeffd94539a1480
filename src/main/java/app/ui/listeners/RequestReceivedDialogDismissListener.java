/*
 * Closes the request received dialog on the GST package screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GetGstPackageActivity;

/**
 * Only closes the dialog; the activity argument is accepted but not kept.
 */
public class RequestReceivedDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public RequestReceivedDialogDismissListener(GetGstPackageActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No navigation follows, so the GST package screen stays open under the closed dialog.
        dialog.dismiss();
    }
}
