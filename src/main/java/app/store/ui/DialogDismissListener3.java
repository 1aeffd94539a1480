/*
 * Click handler that dismisses the dialog given at construction; the fragment argument is not
 * kept.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener3 implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener3(AddressSelectionFragment addressSelectionFragment, Dialog dialog) {
        this.dialog = dialog;
    }
}
