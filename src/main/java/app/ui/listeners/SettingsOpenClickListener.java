/*
 * Opening fails softly: when no activity can handle the settings intent, the permission screen
 * shows a toast instead of crashing.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.o1.dash101.R;

import app.util.AppUtils;

/**
 * Opens the app settings screen and dismisses the dialog.
 */
public class SettingsOpenClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Dialog dialog;

    public SettingsOpenClickListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(AppUtils.getAppSettingsIntent());
        } catch (ActivityNotFoundException e) {
            activity.showErrorToast(activity.getString(R.string.couldnt_load_settings));
        }
        // The dialog is dismissed whether or not the settings screen opened.
        dialog.dismiss();
    }
}
