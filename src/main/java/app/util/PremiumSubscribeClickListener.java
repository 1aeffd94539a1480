/*
 * On click, closes the dialog, tracks a view-click event with VIEW_TEXT set to SUBSCRIBE_NOW,
 * opens the premium features list and then forwards the click to the wrapped listener.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

public final class PremiumSubscribeClickListener implements View.OnClickListener {
   public final Dialog dialog;
   public final Context context;
   public final View.OnClickListener listener;

   @Override
   public final void onClick(View view) {
      final Dialog dialog = this.dialog;
      final Context it = this.context;
      dialog.dismiss();
      HashMap<String, Object> eventProperties = new HashMap<>();
      eventProperties.put("VIEW_TEXT", "SUBSCRIBE_NOW");
      // Without an initialized analytics manager, the error is logged and the click then fails
      // with a NullPointerException before the activity starts or the wrapped listener runs.
      if (AppAnalyticsManager.instance == null) {
         Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
      }

      AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
      if (analyticsManager == null) {
         throw new NullPointerException();
      }

      AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
      event.eventProperties = eventProperties;
      // The event goes only to the one platform added here.
      event.addPlatform(Platform.CLEVER_TAP);
      analyticsManager.trackEvent(event);
      it.startActivity(PremiumFeaturesListActivity.createIntent(it));
      // The wrapped listener runs last, after the dialog is gone and the activity has been
      // requested.
      this.listener.onClick(view);
   }

   public PremiumSubscribeClickListener(Dialog dialog, Context context, View.OnClickListener listener) {
      this.dialog = dialog;
      this.context = context;
      this.listener = listener;
   }
}
