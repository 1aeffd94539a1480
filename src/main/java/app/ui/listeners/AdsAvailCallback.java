/*
 * Handles the reply to a request that applies ad settings from a web view screen. On failure it
 * shows the server's message as a toast. On success it stores the app and storefront ad flags in
 * shared preferences, returns RESULT_OK and closes the screen. The stored flags come from the
 * model passed in, not from the response.
 */
package app.ui.listeners;

import android.app.Activity;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.AdSettingsModel;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class AdsAvailCallback implements AppClient.ApiCallback {
    public final AdSettingsModel model;
    public final StaticWebViewActivity activity;

    public AdsAvailCallback(StaticWebViewActivity activity, AdSettingsModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onError(ApiError e) {
        // No toast is raised once the activity is finishing.
        if (!activity.isFinishing()) {
            AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(e));
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response is only cast; none of its content is read.
        SuccessResponse response1 = (SuccessResponse) response;
        if (!activity.isFinishing()) {
            AppUtils.showShortGreyToast(activity, "Successfully Availed!!!");
            // Each flag is written with its own editor and apply(), so the two writes are separate
            // asynchronous commits.
            AppPreferences.getInstance(activity)
                    .preferences.edit()
                    .putBoolean("ads_app_enabled", model.isAppAdsEnabled())
                    .apply();
            AppPreferences.getInstance(activity)
                    .preferences.edit()
                    .putBoolean("ads_storefront_enabled", model.isStorefrontAdsEnabled())
                    .apply();
            // RESULT_OK is set before finish() so the calling screen receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();

        }
    }
}
