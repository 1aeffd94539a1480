/*
 * Click handler that first dismisses the given dialog and then opens the GST setup screen's
 * seller-state dialog, so the two are not shown together.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTSetupActivity;

public class GstSetupDialogListener implements View.OnClickListener {

    public final GSTSetupActivity activity;
    public final Dialog dialog;

    public GstSetupDialogListener(GSTSetupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.showIcSellerStateDialog();
    }
}
