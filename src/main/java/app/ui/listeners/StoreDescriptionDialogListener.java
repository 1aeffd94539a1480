/*
 * Dismisses the held dialog when the bound view is clicked. StoreDescriptionActivity stays open,
 * since only the dialog is kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreDescriptionActivity;

public class StoreDescriptionDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public StoreDescriptionDialogListener(StoreDescriptionActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
