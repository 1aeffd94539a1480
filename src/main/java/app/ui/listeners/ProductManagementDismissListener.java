/*
 * Click listener that only dismisses the dialog it was given, for use as a close or cancel button.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class ProductManagementDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog shownDialog = this.dialog;
        shownDialog.dismiss();
    }

    public ProductManagementDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
