/*
 * Opens the intent from AppUtils.getAppSettingsIntent on behalf of a PermissionFragment dialog. If
 * no activity handles it, the ActivityNotFoundException is recorded to Crashlytics and, while the
 * fragment still has a host, an error toast is shown.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;

import app.util.AppUtils;

public class SettingsLinkClickListener implements View.OnClickListener {
    public final PermissionFragment settingsFragment;
    public final Dialog dialog;

    public SettingsLinkClickListener(final PermissionFragment settingsFragment, final Dialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            settingsFragment.startActivity(AppUtils.getAppSettingsIntent());
        } catch (ActivityNotFoundException anfe) {
            FirebaseCrashlytics.getInstance().recordException(anfe);
            if (settingsFragment.getHostActivity() != null) {
                settingsFragment.showErrorToast(settingsFragment.getString(R.string.couldnt_load_settings));
            }
        }
        // Runs after the try/catch, so the dialog closes whether settings opened or no activity
        // was found.
        dialog.dismiss();
    }
}
