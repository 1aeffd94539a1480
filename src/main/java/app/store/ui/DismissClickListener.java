/*
 * Click handler that only dismisses the dialog it was built with; the fragment argument is not
 * stored.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(StoreContactsFragment host, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
