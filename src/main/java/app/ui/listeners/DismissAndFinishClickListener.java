/*
 * On click, closes the dialog and then finishes the GSTClassificationActivity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationActivity;

public class DismissAndFinishClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final GSTClassificationActivity activity;

    public DismissAndFinishClickListener(GSTClassificationActivity gstClassificationActivity, Dialog dialog) {
        this.activity = gstClassificationActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so that it is not left showing on an activity that
        // is closing.
        dialog.dismiss();
        activity.finish();
    }
}
