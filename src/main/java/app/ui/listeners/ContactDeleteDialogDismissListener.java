/*
 * Click handler used on the contact delete dialog that only dismisses the dialog passed in; it
 * deletes nothing and changes no activity state.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;

/**
 * Dismisses a dialog.
 */
public class ContactDeleteDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * The activity is not kept; only the dialog is dismissed.
     */
    public ContactDeleteDialogDismissListener(StoreCRMListManagementActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
