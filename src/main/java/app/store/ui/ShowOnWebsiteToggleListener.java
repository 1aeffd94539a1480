/*
 * Records each change of the show-on-website switch as a USER_CLICKED_VIEW event sent to
 * CleverTap, with the view name and ON or OFF as properties.
 */
package app.store.ui;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.HashMap;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;

public final class ShowOnWebsiteToggleListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * A single shared instance; the listener keeps no fields, so one object serves every switch.
	 */
	public static final ShowOnWebsiteToggleListener INSTANCE = new ShowOnWebsiteToggleListener();

	ShowOnWebsiteToggleListener() {

	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			HashMap map = UiUtils.createMapOfTwoPairs("VIEW_NAME",
				"SHOW_ON_WEBSITE", "TOGGLE_VALUE",
				isChecked ? "ON" : "OFF");
			// If the manager was never set, the error is logged and the call then ends in a
			// NullPointerException, so no event is sent.
			if (AppAnalyticsManager.instance == null) {
				Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in " +
					"Application file");
			}
			AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
			if (analyticsManager == null) {
				throw new NullPointerException();
			}
			AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
			event.eventProperties = map;
			event.addPlatform(Platform.CLEVER_TAP);
			analyticsManager.trackEvent(event);
	}
}
