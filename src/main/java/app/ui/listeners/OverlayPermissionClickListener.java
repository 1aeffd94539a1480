/*
 * Click handler that dismisses a dialog and then requests the draw-over-apps permission in the way
 * the device allows. On API 23 and above it starts the overlay permission intent for a result with
 * the given request code. On older devices that pass a device-specific check it opens the app
 * settings screen instead, with a toast if nothing can handle the intent. Every other older device
 * records an IllegalStateException and, only for request code 501, opens a feature preference
 * screen under request code 502.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.Build;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;

import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Click listener for the overlay permission dialog in
 * {@link AppSettingsActivity}
 */
public final class OverlayPermissionClickListener implements android.view.View.OnClickListener {
    public final AppSettingsActivity activity;
    public final Dialog dialog;
    public final int requestCode;

    public OverlayPermissionClickListener(AppSettingsActivity appSettingsActivity, Dialog dialog, int i) {
        this.activity = appSettingsActivity;
        this.dialog = dialog;
        this.requestCode = i;
    }

    @Override
    public final void onClick(View view) {
        AppSettingsActivity appSettingsActivity = this.activity;
        Dialog dialog = this.dialog;
        int i = this.requestCode;
        dialog.dismiss();
        // The overlay permission settings intent exists from API 23, so only older devices take
        // the fallbacks below.
        if (Build.VERSION.SDK_INT >= 23) {
            appSettingsActivity.startActivityForResult(AppUtils.createOverlayPermissionIntent(), i);
        } else if (AppUtils.isXiaomiDevice()) {
            try {
                appSettingsActivity.startActivityForResult(AppUtils.getAppSettingsIntent(), i);
            } catch (ActivityNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                if (!appSettingsActivity.isFinishing()) {
                    appSettingsActivity.showErrorToast(appSettingsActivity.getString(R.string.couldnt_load_settings));
                }
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(appSettingsActivity.getString(R.string.illegal_draw_overlay_requested)));
            if (i == 501) {
                // The result comes back under request code 502, not under the code passed in.
                appSettingsActivity.startActivityForResult(FeaturePreferenceActivity.newFeatureIntent(appSettingsActivity, 60), 502);
            }
        }
    }
}
