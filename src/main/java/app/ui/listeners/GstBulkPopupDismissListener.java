/*
 * Counts how often the bulk-application popup has been dismissed, storing the count in the
 * gst_show_bulk_application_popup preference, then closes the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.util.AppPreferences;
import com.o1.shop.ui.activity.GSTClassificationActivity;

public final class GstBulkPopupDismissListener implements View.OnClickListener {

    public final GSTClassificationActivity activity;
    public final Dialog dialog;

    public GstBulkPopupDismissListener(GSTClassificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GSTClassificationActivity activity = this.activity;
        Dialog dialog = this.dialog;
        activity.getClass();

        // A missing key reads as 0, so the first dismissal stores 1 and each later click adds one
        // more.
        int i = AppPreferences.getInstance(activity).preferences.getInt("gst_show_bulk_application_popup", 0);

        SharedPreferences.Editor edit = AppPreferences.getInstance(activity).preferences.edit();
        edit.putInt("gst_show_bulk_application_popup", i + 1);
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new count for the next read.
        edit.apply();

        dialog.dismiss();
    }
}
