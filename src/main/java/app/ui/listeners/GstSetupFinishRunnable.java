/*
 * Closes the GST details flow once setup completes. It dismisses the dialog and then either
 * finishes the screen or, when the screen came from a blocking screen, clears the task with
 * finishAffinity and starts the dashboard.
 */
package app.ui.listeners;

import android.app.Dialog;

import com.o1.shop.ui.activity.InputGSTDetailsActivity;

import app.core.bundle.UiUtils;
import app.util.AppNavigation;
import app.util.AppPreferences;

public class GstSetupFinishRunnable implements Runnable {

    public final Dialog dialog;
    public final InputGSTDetailsActivity activity;

    public GstSetupFinishRunnable(InputGSTDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void run() {
        // Does nothing when the activity is already finishing, so a late run never touches the
        // dialog of a closing screen.
        if (!activity.isFinishing()) {
            dialog.dismiss();
            if (activity.fromBlockScreen) {
                if (activity.fromIcBlockScreen) {
                    // Records the preference only when the blocking screen was the IC variant.
                    UiUtils.saveBooleanPreference(
                            AppPreferences.getInstance(activity).preferences,
                            "gst_ic_blocking_screen_shown", true);
                }
                activity.finishAffinity();
                activity.startActivity(AppNavigation.getDashboardIntent(activity));
            } else {
                activity.finish();
            }
        }
    }
}
