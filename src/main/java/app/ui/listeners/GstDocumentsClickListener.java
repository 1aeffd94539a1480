/*
 * Confirms the GST details step from a dialog. After dismissing the dialog, it saves the details
 * if the activity reports that all required documents are present. Otherwise it shows an error
 * dialog asking for every document.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;

import app.util.AppPreferences;

public final class GstDocumentsClickListener implements View.OnClickListener {
    public final InputGSTDetailsActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog shownDialog = this.dialog;
        shownDialog.dismiss();
        if (activity.hasAllRequiredDocuments()) {
            // The popup timestamp is written only on this path, so a failed document check leaves
            // the last popup time unchanged.
            AppPreferences.getInstance(activity).preferences.edit()
                    .putLong("last_checked_gst_popup_timestamp", System.currentTimeMillis()).apply();
            activity.saveGstDetails(true);
        } else {
            String message = activity.getString(R.string.attach_all_required_documents);
            activity.showErrorDialog(message);
        }
    }

    public GstDocumentsClickListener(InputGSTDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
