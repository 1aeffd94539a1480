/*
 * Closes the given dialog and then has the activity show its seller state dialog with false;
 * IcStateClickListener attaches it to the change-state button of its dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissAndDeclineClickListener implements View.OnClickListener{
    public final Dialog dialog;
    public final GstOrderBaseActivity activity;

    public DismissAndDeclineClickListener(final GstOrderBaseActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.showSellerStateDialog(false);
    }
}
