/*
 * When the update-logo view is clicked, records a USER_CLICKED_VIEW event with the view, page and
 * sub-page names. The event is sent to the CLEVER_TAP platform through the shared analytics
 * manager, and then the logo picker opens.
 */
package app.store.ui;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

public final class UpdateLogoClickListener implements View.OnClickListener {

  public final StoreDetailsFragment screen;

  public UpdateLogoClickListener(StoreDetailsFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View v) {
    StoreDetailsFragment fragment = screen;
    HashMap<String, Object> eventProps = new HashMap<>();
    eventProps.put("VIEW_NAME", "UPDATE_LOGO");
    eventProps.put("PAGE_NAME", "STORE_SETUP");
    eventProps.put("SUB_PAGE_NAME", "STORE_DETAILS");
    // A null manager is only logged, and the next lines still call it, so the manager must be set
    // up at application start before any click.
    if (AppAnalyticsManager.instance == null) {
      Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
    }
    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
    AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
    event.eventProperties = eventProps;
    event.addPlatform(Platform.CLEVER_TAP);
    analyticsManager.trackEvent(event);
    // The picker opens only after the event has been handed to the manager.
    fragment.showLogoPicker();
  }
}
