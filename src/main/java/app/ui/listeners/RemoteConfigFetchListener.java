package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.o1.shop.ui.activity.LauncherActivity;

import app.util.AppPreferences;

import g.g.a.e.b.a;

/**
 * On remote config fetch completion, activates the fetched values when g_2.c accepts them, then
 * copies selected flags and strings into app preferences.
 */
public final class RemoteConfigFetchListener implements g.g.a.e.m.c {
    public final LauncherActivity activity;
    public final g.g.c.y.g_2 remoteConfig;

    public RemoteConfigFetchListener(LauncherActivity activity, g.g.c.y.g_2 remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void a(g.g.a.e.m.g_2 task) {
        Activity activity = this.activity;
        g.g.c.y.g_2 remoteConfig = this.remoteConfig;

        // store the fetched config in the second cache when g_2.c accepts it
        g.g.c.y.m.f fetchedConfig = remoteConfig.c.d();
        // Nothing is activated when no fetched config exists; the reads below then use whatever
        // values are already active.
        if (fetchedConfig != null && g.g.c.y.g_2.c(fetchedConfig, remoteConfig.d.d())) {
            g.g.c.y.m.e configCache = remoteConfig.d;
            // The write to c is guarded by the cache's monitor.
            synchronized (configCache) {
                configCache.c = a.H(fetchedConfig);
            }
            configCache.f(fetchedConfig, false).e(remoteConfig.b, new g.g.c.y.c(remoteConfig));
        }

        // Each apply() writes asynchronously, so readers in this process see the new value at
        // once, while the disk write may lag.
        AppPreferences.getInstance(activity.getApplicationContext()).putString("REMOTE_CONFIG_COACH_MARKS", remoteConfig.b("cm_feed_1"));

        // Silent OTP flow
        Context context = activity.getApplicationContext();
        boolean enabled = remoteConfig.a("silent_otp");
        SharedPreferences.Editor silentOtpEditor = AppPreferences.getInstance(context).preferences.edit();
        silentOtpEditor.putBoolean("SILENT_OTP_FLOW", enabled);
        silentOtpEditor.apply();

        // New onboarding flow
        Context onboardingContext = activity.getApplicationContext();
        boolean newOnboardingEnabled = remoteConfig.a("new_onboarding_ui");
        SharedPreferences.Editor onboardingEditor = AppPreferences.getInstance(onboardingContext).preferences.edit();
        onboardingEditor.putBoolean("NEW_ONBOARDING_FLOW", newOnboardingEnabled);
        onboardingEditor.apply();

        // auto select payment option
        String paymentOption = remoteConfig.b("auto_select_payment");
        AppPreferences.getInstance(activity.getApplicationContext()).putString("AUTO_SELECT_PAYMENT_OPTION", paymentOption);

        // seller intent screen variant
        String sellerIntentVariant = remoteConfig.b("seller_intent_screen_type");
        AppPreferences.getInstance(activity.getApplicationContext()).putString("USER_ONBOARDING_VARIANT", sellerIntentVariant);

        // bot type variant
        String botType = remoteConfig.b("bot_type");
        AppPreferences.getInstance(activity.getApplicationContext()).putString("BOT_TYPE_VARIANT", botType);

        // checkout flow type
        String checkoutFlowType = remoteConfig.b("checkout_flow_type");
        // An empty string stands for an unset key, so "old_flow" is stored instead and
        // CHECKOUT_FLOW_TYPE is never empty.
        if (!checkoutFlowType.equals("")) {
            AppPreferences.getInstance(activity.getApplicationContext()).putString("CHECKOUT_FLOW_TYPE", checkoutFlowType);
        } else {
            AppPreferences.getInstance(activity.getApplicationContext()).putString("CHECKOUT_FLOW_TYPE", "old_flow");
        }
    }
}
