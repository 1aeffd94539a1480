package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.o1.shop.ui.activity.LauncherActivity;

import app.util.AppPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * On remote config fetch completion, activates the fetched values, then
 * copies selected flags and strings into app preferences.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final LauncherActivity activity;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchListener(LauncherActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task task) {
        Activity activity = this.activity;
        FirebaseRemoteConfig remoteConfig = this.remoteConfig;

        // The fetched config becomes the active one; with no fetched config nothing changes, and the
        // reads below use whatever values are already active.
        remoteConfig.activate();

        // Each apply() writes asynchronously, so readers in this process see the new value at
        // once, while the disk write may lag.
        AppPreferences.getInstance(activity.getApplicationContext()).putString("REMOTE_CONFIG_COACH_MARKS", remoteConfig.getString("cm_feed_1"));

        // Silent OTP flow
        Context context = activity.getApplicationContext();
        boolean enabled = remoteConfig.getBoolean("silent_otp");
        SharedPreferences.Editor silentOtpEditor = AppPreferences.getInstance(context).preferences.edit();
        silentOtpEditor.putBoolean("SILENT_OTP_FLOW", enabled);
        silentOtpEditor.apply();

        // New onboarding flow
        Context onboardingContext = activity.getApplicationContext();
        boolean newOnboardingEnabled = remoteConfig.getBoolean("new_onboarding_ui");
        SharedPreferences.Editor onboardingEditor = AppPreferences.getInstance(onboardingContext).preferences.edit();
        onboardingEditor.putBoolean("NEW_ONBOARDING_FLOW", newOnboardingEnabled);
        onboardingEditor.apply();

        // auto select payment option
        String paymentOption = remoteConfig.getString("auto_select_payment");
        AppPreferences.getInstance(activity.getApplicationContext()).putString("AUTO_SELECT_PAYMENT_OPTION", paymentOption);

        // seller intent screen variant
        String sellerIntentVariant = remoteConfig.getString("seller_intent_screen_type");
        AppPreferences.getInstance(activity.getApplicationContext()).putString("USER_ONBOARDING_VARIANT", sellerIntentVariant);

        // bot type variant
        String botType = remoteConfig.getString("bot_type");
        AppPreferences.getInstance(activity.getApplicationContext()).putString("BOT_TYPE_VARIANT", botType);

        // checkout flow type
        String checkoutFlowType = remoteConfig.getString("checkout_flow_type");
        // An empty string stands for an unset key, so "old_flow" is stored instead and
        // CHECKOUT_FLOW_TYPE is never empty.
        if (!checkoutFlowType.equals("")) {
            AppPreferences.getInstance(activity.getApplicationContext()).putString("CHECKOUT_FLOW_TYPE", checkoutFlowType);
        } else {
            AppPreferences.getInstance(activity.getApplicationContext()).putString("CHECKOUT_FLOW_TYPE", "old_flow");
        }
    }
}
