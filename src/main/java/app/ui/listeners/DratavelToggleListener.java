/*
 * Reacts to the user flipping the settings switch. Turning it on stamps the current time on the
 * activity and calls its enableDrataVel. Turning it off sends a disable analytics event, stores
 * false under are_shareheads_enabled and may show a status toast. The time stamped on enabling is
 * what the disable path later compares against.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

/**
 * Listener for the share head toggle switch.
 */
public final class DratavelToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingsActivity activity;

    public DratavelToggleListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
        // Changes made while the button is not pressed are ignored, so a setChecked call from code
        // runs neither branch.
        if (it.isPressed()) {
            if (isChecked) {
                activity.lastUpdateTime = System.currentTimeMillis();
                activity.enableDrataVel();
            } else {
                HashMap<String, Object> eventProps = new HashMap<String, Object>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("DRATAVEL_DISABLED");
                analyticsEvent.eventProperties = eventProps;
                analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(analyticsEvent);
                // The error reporter's category and source are both set to this page's name before
                // the tracker runs.
                AnalyticsErrorReporter.category = activity.pageName2;
                AnalyticsErrorReporter.sourceName = activity.pageName2;
                AnalyticsTracker analyticsTracker = activity.analytics;
                if (analyticsTracker != null) {
                    analyticsTracker.trackDrataVelToggle(false);
                }
                // The off state is saved with apply, which writes in the background rather than
                // blocking the click.
                SharedPreferences sharedPreferences =
                        AppPreferences.getInstance(activity).preferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("are_shareheads_enabled", false);
                editor.apply();
                // Only report the change if the toggle was not switched on within the last ten seconds
                if (System.currentTimeMillis() - activity.lastUpdateTime > 10000L) {
                    // For example, switching on at t and off at t + 4000 ms gives 4000, which is
                    // not above 10000, so no toast appears.
                    activity.showErrorToast(activity.getString(R.string.share_head_status, "disabled"));
                }
            }
        }
    }
}
