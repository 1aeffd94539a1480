/*
 * Closes the dialog given at construction whenever the view it is attached to is clicked; the
 * clicked view itself is not read.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class AppSettingsDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AppSettingsDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
