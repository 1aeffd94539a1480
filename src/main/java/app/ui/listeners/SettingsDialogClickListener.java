/*
 * Click handler for a settings dialog button. It unchecks the activity's drataVelSwitch and then
 * closes the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;
    public final Dialog              dialog;

    public SettingsDialogClickListener(AppSettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Unchecked before the dismiss, so the switch already shows off when the dialog
        // disappears.
        this.activity.drataVelSwitch.setChecked(false);
        this.dialog.dismiss();
    }
}
