/*
 * Acts on the launcher's state after the app version check by asking the launcher activity for a
 * state value and routing from it. State 1 opens the version-not-supported screen, 4 opens the new
 * launcher, 7 goes to the next screen, and 8 resets the retry count and fetches store details.
 * State 5 handles deep-link and install-referrer launches. It copies stored attribution
 * preferences into the activity's extraParams, then opens DeepLinkHandlerActivity or, when nothing
 * was copied, requests a Facebook deferred app link. Any other value does nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppVersionNotSupportedActivity;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;
import com.o1.shop.ui.activity.LauncherActivity;
import com.ixneto.info.AppVersionModel;

import java.util.HashMap;
import java.util.Map;

import app.util.AppConfig;
import app.util.AppPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class LauncherStateHandler implements Runnable {
    public final LauncherActivity.AppVersionCallback task;
    public final AppVersionModel versionModel;

    @Override
    public final void run() {
        // The launcher activity is taken from the version callback passed to the constructor.
        LauncherActivity launcherActivity = task.this$0;
        int i = LauncherActivity.DEFAULT_STATE;
        int stateValue = launcherActivity.resolveInviteLinkState();
        // State 1 is handled by the else branch below. A value with no matching case leaves the
        // switch and the method returns without acting.
        if (stateValue != 1) {
            switch (stateValue) {
                case 4:
                    launcherActivity.launchABNewLauncher();
                    return;
                case 5:
                    String deeplinkUrl;
                    // A deep-link launch reads the URL from the launch intent. Otherwise the
                    // stored install referrer content is used, defaulting to an empty string when
                    // it was never saved.
                    if (!launcherActivity.isDeepLinkLaunch) {
                        deeplinkUrl = AppPreferences.getInstance(launcherActivity).preferences.getString("install_referrer_content", "");
                    } else {
                        deeplinkUrl = launcherActivity.getIntent().getDataString();
                    }
                    Map<String, Object> map = new HashMap<>();
                    // A new map replaces extraParams on each run, so nothing from earlier runs
                    // carries over; val refers to the same map.
                    launcherActivity.extraParams = map;
                    Map<String, Object> val = map;
                    // The destination store and product ids are cleared from preferences, and the
                    // product id is only checked when a store id was stored. Neither value is
                    // added to extraParams.
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("destination_store_id")) {
                        AppPreferences.getInstance(launcherActivity).preferences.getLong("destination_store_id", 0L);
                        AppPreferences.getInstance(launcherActivity).remove("destination_store_id");
                        if (AppPreferences.getInstance(launcherActivity).preferences.contains("destination_product_id")) {
                            AppPreferences.getInstance(launcherActivity).preferences.getLong("destination_product_id", 0L);
                            AppPreferences.getInstance(launcherActivity).remove("destination_product_id");
                        }
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("premium_feature")) {
                        try {
                            // premium_feature is stored as a string and must parse as a long. For
                            // example, "12" goes into the map as "12". A non-numeric value is
                            // logged to Crashlytics and its key stays stored, because remove runs
                            // only after a successful parse.
                            long premiumFeature = Long.valueOf(AppPreferences.getInstance(launcherActivity).preferences.getString("premium_feature", ""));
                            AppPreferences.getInstance(launcherActivity).remove("premium_feature");
                            val.put("PREMIUM_FEATURE_DDL", premiumFeature + "");
                        } catch (NumberFormatException exc) {
                            FirebaseCrashlytics.getInstance().recordException(exc);
                        }
                    }
                    // Source and ad values are removed after copying. Download source, campaign
                    // info, user info, intern, phone, email and screen are copied but stay in
                    // preferences.
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("source_detected")) {
                        val.put("SOURCE", AppPreferences.getInstance(launcherActivity).preferences.getString("source_detected", ""));
                        AppPreferences.getInstance(launcherActivity).remove("source_detected");
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("ads_detected")) {
                        val.put("AD", AppPreferences.getInstance(launcherActivity).preferences.getString("ads_detected", ""));
                        AppPreferences.getInstance(launcherActivity).remove("ads_detected");
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("download_source")) {
                        val.put("DOWNLOAD_SOURCE", AppPreferences.getInstance(launcherActivity).preferences.getString("download_source", ""));
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("campaign_info")) {
                        val.put("CAMPAIGN_INFO", AppPreferences.getInstance(launcherActivity).preferences.getString("campaign_info", ""));
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("user_info")) {
                        val.put("USER_INFO", AppPreferences.getInstance(launcherActivity).preferences.getString("user_info", ""));
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("intern")) {
                        val.put("INTERN", AppPreferences.getInstance(launcherActivity).preferences.getString("intern", ""));
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("phone")) {
                        val.put("PHONE", AppPreferences.getInstance(launcherActivity).preferences.getString("phone", ""));
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("email")) {
                        val.put("EMAIL", AppPreferences.getInstance(launcherActivity).preferences.getString("email", ""));
                    }
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("screen")) {
                        val.put("SCREEN", AppPreferences.getInstance(launcherActivity).preferences.getString("screen", ""));
                    }
                    // cid is read as a long and is the only value put into the map as a number
                    // instead of a string.
                    if (AppPreferences.getInstance(launcherActivity).preferences.contains("cid")) {
                        val.put("DEEPLINK_FEED_ID", AppPreferences.getInstance(launcherActivity).preferences.getLong("cid", 0L));
                    }
                    // An empty map means no attribution data was stored. In that case the Facebook
                    // SDK is fully initialized and asked for a deferred app link, handled by
                    // DeepLinkHandler with the current URL, and the new launcher opens without
                    // waiting for that asynchronous fetch.
                    if (launcherActivity.extraParams.isEmpty()) {
                        FacebookSdk.setAutoInitEnabled(true);
                        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                        FacebookSdk.setAutoLogAppEventsEnabled(true);
                        FacebookSdk.fullyInitialize();
                        AppLinkData.fetchDeferredAppLinkData(launcherActivity, launcherActivity.getString(R.string.facebook_app_id), new DeepLinkHandler(launcherActivity, deeplinkUrl));
                        launcherActivity.launchABNewLauncher();
                    } else {
                        // With attribution data, the URL opens in DeepLinkHandlerActivity as a
                        // VIEW intent, and the visit is tracked with the collected parameters and
                        // the same URL.
                        String tag = AppConfig.tag;
                        String string = "android.intent.action.VIEW";
                        Intent deeplinkIntent = new Intent(launcherActivity, DeepLinkHandlerActivity.class);
                        deeplinkIntent.setAction(string);
                        deeplinkIntent.setData(Uri.parse(deeplinkUrl));
                        launcherActivity.startActivitiesWithAnimation(deeplinkIntent);
                        launcherActivity.trackUtmVisit(launcherActivity.extraParams, deeplinkUrl);
                    }
                    // The install referrer content is removed after either branch, so a later
                    // launch does not reuse it.
                    AppPreferences.getInstance(launcherActivity).remove("install_referrer_content");
                    return;
                case 7:
                    launcherActivity.navigateToNextScreen();
                    return;
                case 8:
                    launcherActivity.retryCount = 0;
                    launcherActivity.fetchStoreDetails();
                    return;
            }
        } else {
            // Unsupported version: the intent is built from the application context, carries the
            // mandatory extras from BaseActivity, and is started with the activity's transition
            // animation.
            Intent upgradeIntent = new Intent(launcherActivity.getApplicationContext(), AppVersionNotSupportedActivity.class);
            upgradeIntent.putExtras(BaseActivity.createMandatoryExtras());
            launcherActivity.startActivitiesWithAnimation(new Intent[]{upgradeIntent});
        }
    }

    public LauncherStateHandler(LauncherActivity.AppVersionCallback c, AppVersionModel appVersionModel) {
        this.task = c;
        this.versionModel = appVersionModel;
    }
}
