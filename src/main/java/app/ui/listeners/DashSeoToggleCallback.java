/*
 * Receives the result of a request that switches an SEO setting on or off. On success the switch
 * shows the requested state and "IS_DASH_SEO_ENABLED" is saved with that value. On error the
 * switch is set to the opposite state and nothing is saved. Both paths clear seoEnabledFlag.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;

public class DashSeoToggleCallback implements AppClient.ApiCallback<Throwable> {

    public final AppSettingsActivity activity;
    /**
     * The state that was requested, which the switch shows on success and shows inverted on error.
     */
    public final boolean enabled;

    public DashSeoToggleCallback(AppSettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(Throwable throwable) {
        activity.seoSwitch.setChecked(enabled);
        activity.seoEnabledFlag = false;
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "IS_DASH_SEO_ENABLED", enabled);
    }

    @Override
    public void onError(ApiError error) {
        activity.seoSwitch.setChecked(!enabled);
        activity.seoEnabledFlag = false;
    }
}
