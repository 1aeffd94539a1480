/*
 * Closes the dialog given to the constructor whenever the view this listener is attached to is
 * clicked.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnClickListener(BankDetailsFragment layaway, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();


    }
}
