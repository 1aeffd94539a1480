/*
 * Cancel handler for a dialog on the GST classification screen: it unchecks the activity's
 * unknownLinkButton and then dismisses the dialog, so the button is left unchecked after
 * cancelling.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationActivity;

public class GstClassificationCancelListener implements View.OnClickListener {
    public final GSTClassificationActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.activity.unknownLinkButton.setChecked(false);
        this.dialog.dismiss();
    }

    public GstClassificationCancelListener(GSTClassificationActivity gSTClassificationActivity, Dialog dialog) {
        this.activity = gSTClassificationActivity;
        this.dialog = dialog;
    }
}
