/*
 * Runs when the user starts from the website-ready onboarding screen, taking one of two paths. If
 * a deep-link URI is saved in preferences, it opens that URI through DeepLinkHandlerActivity and
 * clears the saved value. Otherwise it clears island-screen preferences and adds the time since
 * the splash screen to a stored running total. It then reports that total as an analytics event,
 * marks the calculation done, and replaces the task with the app's default activities. The done
 * flag stops the time from being added or reported again on later taps.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppNavigation;
import app.util.AppPreferences;
import com.o1.shop.ui.activity.ABFreeWebsiteReadyActivity;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;

import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OnboardingStartClickListener implements View.OnClickListener {


    public final ABFreeWebsiteReadyActivity activity;

    public OnboardingStartClickListener(ABFreeWebsiteReadyActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        int defaultValue = ABFreeWebsiteReadyActivity.DEFAULT_VALUE;
          activity.getClass();
        // Both checks must pass; a saved value that ShopUtilsKt.isNullOrBlankString rejects falls
        // through to the normal start below.
        if (AppPreferences.getInstance(activity).preferences.getString("DEEP_LINK_URI", "") != null && !ShopUtilsKt.isNullOrBlankString(AppPreferences.getInstance(activity).preferences.getString("DEEP_LINK_URI", ""))) {
            activity.startActivity(new Intent(activity, DeepLinkHandlerActivity.class).setAction("android.intent.action.VIEW").setData(Uri.parse(AppPreferences.getInstance(activity).preferences.getString("DEEP_LINK_URI", ""))));
            // Cleared after launching, so the same link is not opened again on the next tap.
            AppPreferences.getInstance(activity).putString2("DEEP_LINK_URI", "");
        } else {
            ShopUtilsKt.clearIslandScreenPrefs(activity);
            long time;
            // Add the time spent since the splash screen to the onboarding total
            if (!AppPreferences.getInstance(activity).preferences.getBoolean("ONBOARDING_TIME_CALCULATION.TIME_CALCULATION_FOR_ONBOARDING_DONE", false)) {
                // time first holds the moment the splash screen was entered, then is reused for
                // the new total. Example: 5000 ms already stored and 3000 ms since the splash
                // screen saves 8000.
                time = AppPreferences.getInstance(activity).preferences.getLong("ONBOARDING_TIME_CALCULATION.SPLASHSCREEN_ENTERED_TIME", 0L);
                time = AppPreferences.getInstance(activity).preferences.getLong("ONBOARDING_TIME_CALCULATION.TIME_ELAPSED_SO_FAR", 0L) + (System.currentTimeMillis() - time);
                SharedPreferences preferences = AppPreferences.getInstance(activity).preferences;
                UiUtils.saveLongPreference(preferences, "ONBOARDING_TIME_CALCULATION.TIME_ELAPSED_SO_FAR", time);
            }

            // The same flag is read again. The save above does not set it, so when that block ran,
            // this one also runs and reports the total just saved.
            if (!AppPreferences.getInstance(activity).preferences.getBoolean("ONBOARDING_TIME_CALCULATION.TIME_CALCULATION_FOR_ONBOARDING_DONE", false)) {
                time = AppPreferences.getInstance(activity).preferences.getLong("ONBOARDING_TIME_CALCULATION.TIME_ELAPSED_SO_FAR", 0L);

                try {
                    // The inner catch reports failures in building or sending the event to
                    // AnalyticsErrorReporter. The outer catch records failures from getInstance in
                    // Crashlytics.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);

                    try {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("ABSESSION_LENGTH", String.valueOf(time));
                        tracker.sendEvent("ONBOARDING_ABSESSION_COMPLETION_LENGTH", tracker.buildEventProperties(properties), false);
                    } catch (Exception e) {
                        AnalyticsErrorReporter.reportException(e);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Set on every pass through this branch. From then on, later taps skip both timing
            // blocks while the flag stays true.
            AppPreferences.getInstance(activity).preferences.edit().putBoolean("ONBOARDING_TIME_CALCULATION.TIME_CALCULATION_FOR_ONBOARDING_DONE", true).apply();
            // finishAffinity closes this activity and those below it with the same affinity, so
            // the default intents form the new stack.
            activity.startActivities(AppNavigation.getDefaultIntents(activity));
            activity.finishAffinity();
        }


    }

}
