/*
 * Dialog button handler that clears the "gcm_data_sent_to_server" flag in the GCM preferences,
 * logs the user out through the activity, then closes the dialog.
 */
package app.onboarding2;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.util.AppPreferences;
import app.core.bundle.UiUtils;

public class GcmResetClickListener implements View.OnClickListener {
    public final TrueCallerOnboardingActivity activity;
    public final Dialog dialog;

    public GcmResetClickListener(TrueCallerOnboardingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("DEBUG_GCM_PATH", "ABOnboardingInputScreenActivity - GCM_DATA_SENT_TO_SERVER sharedPref is set to false");
        // The flag is cleared before logout2 runs, so it already reads false during logout.
        UiUtils.saveBooleanPreference(AppPreferences.getGcmInstance(activity).preferences, "gcm_data_sent_to_server", false);
        activity.logout2();
        dialog.dismiss();
    }
}
