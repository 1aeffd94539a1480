/*
 * Click handler for a dialog's "subscribe later" choice. It dismisses the dialog, then sends a
 * USER_CLICKED_VIEW event with VIEW_TEXT I_LL_SUBSCRIBE_LATER through the AppAnalyticsManager
 * singleton, addressed to the CLEVER_TAP platform only.
 */
package app.util;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

public final class SubscribeLaterClickListener implements View.OnClickListener {
  public final Dialog dialog;
  
  @Override
  public final void onClick(View it) {
    Dialog dialog = this.dialog;
    dialog.dismiss();
    HashMap<String, Object> eventProperties = new HashMap<>();
    eventProperties.put("VIEW_TEXT", "I_LL_SUBSCRIBE_LATER");
    // If the singleton was never set, this logs an error and then throws NullPointerException
    // below, after the dialog has already been dismissed.
    if (AppAnalyticsManager.instance == null) {
      Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
    }
    
    AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
    if (appAnalyticsManager == null) {
      throw new NullPointerException();
    } else {
      String eventName = "USER_CLICKED_VIEW";
      AnalyticsEvent event = new AnalyticsEvent(eventName);
      event.eventProperties = eventProperties;
      event.forPlatforms(Platform.CLEVER_TAP);
      appAnalyticsManager.trackEvent(event);
    }
  }
  
  public SubscribeLaterClickListener(Dialog dialog) {
    this.dialog = dialog;
  }
}
