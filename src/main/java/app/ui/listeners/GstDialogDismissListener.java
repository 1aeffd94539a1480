/*
 * Dismisses the dialog passed in when the bound view is clicked. GSTSetupActivity itself stays
 * open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTSetupActivity;

public class GstDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public GstDialogDismissListener(GSTSetupActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
