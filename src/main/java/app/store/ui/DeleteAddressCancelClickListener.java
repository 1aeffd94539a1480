/*
 * Cancel button of an address-delete dialog: a click only dismisses the dialog and does nothing
 * else.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click. The fragment argument is not kept.
 */
public class DeleteAddressCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DeleteAddressCancelClickListener(AddressSelectionFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
