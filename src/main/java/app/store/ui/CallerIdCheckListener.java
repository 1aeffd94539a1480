/*
 * Reacts to the caller ID switch. Turning it on enables caller ID at once if the phone state
 * permission is already held, and requests that permission otherwise. Turning it off saves the
 * preference as false, shows a toast and tracks the action.
 */
package app.store.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

public class CallerIdCheckListener implements CompoundButton.OnCheckedChangeListener {

        public final CallerIdPreferenceFragment fragment;

        public CallerIdCheckListener(CallerIdPreferenceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (fragment.getHostActivity() == null) {
                // Not attached to activity
                return;
            }
            final SharedPreferences prefs = AppPreferences.getInstance(fragment.getHostActivity()).preferences;
            // A check while the stored flag is already true does nothing, so checking again
            // repeats neither the enabling nor the permission request.
            final boolean enabledBefore = prefs.getBoolean("is_caller_id_enabled", false);
            if (checked) {
                if (!enabledBefore) {
                    if (AppUtils.hasPermission(fragment.getHostActivity(), 14)) {
                        fragment.enableCallerId();
                    } else {
                        // Request code 14 is the same value that was passed to hasPermission
                        // above.
                        fragment.requestPermissionsCompat(new String[]{Manifest.permission.READ_PHONE_STATE}, 14);
                    }
                }
            } else {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(fragment.getHostActivity()).preferences, "is_caller_id_enabled", false);
                fragment.showErrorToast("Caller ID is disabled");
                fragment.trackCallerIdAction(false);
            }
        }
    }
