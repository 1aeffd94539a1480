/*
 * Click listener that closes the dialog it was constructed with, whatever view it is attached to.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {


    public final Dialog dialog;

    public DismissDialogClickListener(DrataVelFragment featureFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
