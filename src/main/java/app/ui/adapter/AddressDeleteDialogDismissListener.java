/*
 * Holds one Dialog from construction and closes it on every tap of the view it is set on.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

public class AddressDeleteDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * The adapter argument is not kept; only the dialog is dismissed.
     */
    public AddressDeleteDialogDismissListener(PickupAddressAdapter pickupAddressAdapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
