/*
 * Click listener that closes the dialog passed to its constructor whenever the view it is attached
 * to is clicked.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener2 implements View.OnClickListener {

    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissListener2(Dialog dialog) {
        this.dialog = dialog;
    }
}
