/*
 * Click listener that dismisses the dialog supplied at construction each time the view it is
 * attached to is clicked.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(PickupAddressAdapter pickupAddressAdapter, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
