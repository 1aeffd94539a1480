/*
 * Click handler that dismisses the plain Dialog passed as its second constructor argument.
 */
package app.v1.variants;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(ProductManagementDialog productManagementDialog, Dialog productImagesDialog) {
        this.dialog = productImagesDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
