/*
 * Routes the user onward after sign-in or sign-up by building intents and starting them from the
 * calling activity. finishSignupFlow is the entry point: new users get a signup event and the
 * onboarding screen, others go through routeAfterLogin, and in both cases the task's activities
 * are finished afterwards. routeAfterLogin reads seller flags and a saved deep link from the
 * shared preferences, sends the merchant type for new sellers, then opens either the deep link
 * handler or the default intents, which hold only the dashboard. getMarketIntent stands apart and
 * builds a view intent for the app's store page.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.onboardingflow.OnboardingFlowActivity;
import com.ixneto.MerchantType;

import app.factory.ShopUtilsKt;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AppNavigation {

    public static Intent getDashboardIntent(Context context) {
        return DashboardActivity.createIntent(context);
    }

    /**
     * Returned as an array for startActivities, where the last intent becomes the visible screen
     * and earlier ones sit below it in the back stack; the array holds one dashboard intent.
     */
    @NonNull
    public static Intent[] getDefaultIntents(@NonNull Context context) {
        String appFolderName = AppConfig.appName;
        return new Intent[]{
            getDashboardIntent(context)
        };
    }

    /**
     * The store link is keyed on the package name of the running app, read from the context.
     */
    public static Intent getMarketIntent(Context context) {
        String package_name = context.getPackageName();
        try {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
        } catch (ActivityNotFoundException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + package_name));
        }
    }


    public static void routeAfterLogin(Activity context){
        MerchantType merchantTypeObj = new MerchantType();
        // Both flags default to false when the keys are absent, so a user with no stored flags
        // skips the merchant-type update.
        boolean isNewSeller = AppPreferences.getInstance(context).preferences.getBoolean("ab_is_new_seller", false);
        boolean isReseller = AppPreferences.getInstance(context).preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false);
        long storeId = AppUtils.getStoreId(context);
        // A deep link counts as present only when the stored string is not null or blank according
        // to isNullOrBlankString.
        boolean isDeepLinkPresent = !ShopUtilsKt.isNullOrBlankString(AppPreferences.getInstance(context).preferences.getString("DEEP_LINK_URI", ""));
        // New sellers get the reseller string as merchant type if the reseller flag is set,
        // otherwise the retailer string, sent for the store id through the retrying update.
        if (isNewSeller) {
            if (isReseller) merchantTypeObj.setMerchantType(context.getResources().getString(R.string.reseller));
            else merchantTypeObj.setMerchantType(context.getResources().getString(R.string.retailer));
            AppUtils.updateMerchantTypeWithRetry(storeId, merchantTypeObj);
        }
        ShopUtilsKt.clearIslandScreenPrefs(context);
        if (isDeepLinkPresent) {
            Intent intent = new Intent(context, DeepLinkHandlerActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppPreferences.getInstance(context).preferences.getString("DEEP_LINK_URI", "")));
            // The stored link is cleared right after it is read into the intent, so a later login
            // does not replay the same deep link.
            AppPreferences.getInstance(context).putString2("DEEP_LINK_URI", "");
            context.startActivity(intent);
        } else {
            context.startActivities(getDefaultIntents(context));
        }
    }

    public static void finishSignupFlow(Activity context, boolean isNewUser, boolean shouldSendAppsflyerEvent){
        if(isNewUser) {
            String appFolderName = AppConfig.appName;
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            // The signup success event is restricted to a single analytics platform through
            // forPlatforms before it is tracked.
            AnalyticsEvent event = new AnalyticsEvent("SIGNUP_SUCCESS");
            event.forPlatforms(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            ShopUtilsKt.setPreviousIslandScreen(context);
            Intent intent = new Intent(context, OnboardingFlowActivity.class);
            intent.putExtra("SHOULD_LAND_QUESIONARY", false);
            context.startActivity(intent);
        }
        else{
            routeAfterLogin(context);
        }
        // finishAffinity runs after the next activity has been started on both branches, closing
        // this activity and those below it in the same task so back does not return to the signup
        // screens.
        context.finishAffinity();
    }
}
