/*
 * Reacts to the SEO switch in AppSettingsActivity by tracking the new value and sending it to the
 * server. The work runs only while the activity's seoEnabledFlag is false. This listener sets the
 * flag to true before enqueuing setSeoStatus and never clears it, so later toggles are ignored
 * here. The reply goes through ErrorBodyCallback, which receives DashSeoToggleCallback and
 * SeoSubscriptionCallback, both built with the checked state.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.CompoundButton;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ErrorBodyCallback;
import app.util.AppUtils;
import app.core.bundle.UiUtils;

import java.util.HashMap;

public final class SeoToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingsActivity activity;

    public SeoToggleListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!activity.seoEnabledFlag) {
            // The event records the switch's new state as "ON" or "OFF".
            HashMap<String, Object> eventProperties = UiUtils.createMapOfTwoPairs("ACTION_NAME", "SEO_TOGGLE", "TOGGLE_VALUE", isChecked ? "ON" : "OFF");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
            event.eventProperties = eventProperties;
            event.forPlatforms(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            activity.seoEnabledFlag = true;
            SeoSubscriptionCallback callback = new SeoSubscriptionCallback(activity, isChecked);
            DashSeoToggleCallback callback2 = new DashSeoToggleCallback(activity, isChecked);
            AppClient.getApiClient().setSeoStatus(AppUtils.getAuthToken(activity), AppUtils.getStoreId(activity), isChecked).enqueue(new ErrorBodyCallback(callback2, callback));
        }
    }
}
