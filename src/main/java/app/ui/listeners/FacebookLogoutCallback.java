/*
 * Handles the server response to unlinking Facebook from the settings screen. Both outcomes close
 * the loading dialog. Failure puts the switch back on and shows the server message, while success
 * turns the switch off, stores the logged-out flag, shows a confirmation and logs an analytics
 * event.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.FeedUtils;

import java.util.HashMap;

public class FacebookLogoutCallback implements AppClient.ApiCallback {
    public final AppSettingsActivity activity;

    public FacebookLogoutCallback(AppSettingsActivity appSettingsActivity) {
        this.activity = appSettingsActivity;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
        this.activity.loadingDialog.dismiss();
        // The unlink failed, so the switch is set back to checked to match the still-linked
        // account.
        this.activity.facebookSwitch.setChecked(true);
        this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        this.activity.loadingDialog.dismiss();
        this.activity.facebookSwitch.setChecked(false);
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "isFacebookLoggedIn", false);
        this.activity.showErrorToast(this.activity.getString(R.string.fb_logout_successful));
        BaseActivity baseActivity = this.activity;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("PAGE_NAME", "USER_PROMOTE_STORE");
            hashMap.put("ACTION_NAME", "FACEBOOK_UNLINKED");
            // The tracker is created on first use and kept on the activity for later events.
            if (baseActivity.analytics == null) {
                baseActivity.analytics = AnalyticsTracker.getInstance(baseActivity);
            }
            AnalyticsTracker analyticsTracker = baseActivity.analytics;
            analyticsTracker.trackEvent("USER_PERFORMED_ACTION", analyticsTracker.toEventProperties(hashMap), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
