/*
 * API callback for the token check on the ads screen. On a valid token it does one of two things:
 * it fetches the store's page list when the stored isFacebookLoggedIn flag is set, or it shows the
 * permission dialog otherwise. It then logs a CONNECT_WITH_FB analytics event both through
 * AnalyticsTracker and as JSON through ShopUtilsKt. An invalid token goes straight to the
 * permission dialog without analytics. Errors hide the progress group and show a network toast
 * unless the screen is finishing.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.RunFacebookAdsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.FacebookTokenResponse;

import java.util.HashMap;

import app.api.callbacks.ApiError;
import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import kotlin.Pair;
import com.google.gson.Gson;
import kotlin.collections.MapsKt;

public class FacebookLoginCallback implements AppClient.ApiCallback {

    public final RunFacebookAdsActivity activity;

    public FacebookLoginCallback(RunFacebookAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // UI work is skipped once the activity is finishing, so a late response does not touch a
        // closing screen.
        if (!activity.isFinishing()) {
            RunFacebookAdsActivity.hideProgressGroup(activity);
            AppUtils.showShortGreyToast(activity, activity.getResources().getString(R.string.network_default_error));
        }
    }

    @Override
    public void onSuccess(Object o) {
        FacebookTokenResponse facebookTokenResponse = (FacebookTokenResponse) o;
        // Progress is hidden first in every success case and is shown again below only when
        // another request follows.
        RunFacebookAdsActivity.hideProgressGroup(activity);
        if(facebookTokenResponse.isValid()){
            if (AppPreferences.getInstance(activity).preferences.getBoolean("isFacebookLoggedIn", false)) {
                View loadingView = activity.progressGroup;
                // A null progress view is left alone, and the view is only made visible when it is
                // not visible already.
                if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                    activity.progressGroup.setVisibility(View.VISIBLE);
                }
                // The page-list reply goes to a FacebookAuthCallback bound to the same activity.
                AppClient.getFacebookPagesList(AppUtils.getAuthToken(activity), AppUtils.getStoreId(activity),
                        new FacebookAuthCallback(activity));
            } else {
                activity.showPermissionDialog();
            }

            //Analytics
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "FB_PIXEL_STEP_1");
            // Analytics failures are reported and swallowed, so they cannot break the login flow.
            try {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                tracker.trackEvent("CONNECT_WITH_FB", tracker.buildProperties(properties), true);
                // The event name and the properties are serialized separately, giving
                // {"eventName":"CONNECT_WITH_FB"} and {"PAGE_NAME":"FB_PIXEL_STEP_1"}.
                HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "CONNECT_WITH_FB"));
                ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventNameMap), new Gson().toJson(properties));
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        } else {
            activity.showPermissionDialog();
        }
    }
}
