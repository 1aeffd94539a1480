/*
 * Handles the don't-cancel choice of the cancel-subscription popup. It closes the popup and logs a
 * DONT_CANCEL_CLICKED action; nothing else changes.
 */
package app.premium.subscription;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.AbandonedCartServicesSummaryActivity;

import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

public class DontCancelClickListener implements View.OnClickListener {

   public final AbandonedCartServicesSummaryActivity activity;
   public final Dialog dialog;

   public DontCancelClickListener(AbandonedCartServicesSummaryActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Dismissal runs before and outside the try block, so a caught analytics error cannot keep
      // the popup open.
      this.dialog.dismiss();

      try {
         // The sub-page is CANCEL_SUBSCRIPTION_POPUP, the same popup whose confirm button
         // CancelSubscriptionClickListener handles, so both answers are recorded against one
         // screen.
         HashMap eventProperties = new HashMap();
         eventProperties.put("ACTION_NAME", "DONT_CANCEL_CLICKED");
         eventProperties.put("ACTION_ITEM_TYPE", "ABANDON_CART");
         eventProperties.put("PAGE_NAME", "ABANDON_CART_UPDATES_VIEW");
         eventProperties.put("SUB_PAGE_NAME", "CANCEL_SUBSCRIPTION_POPUP");
         AnalyticsTracker analyticsTracker = this.activity.analytics;
         analyticsTracker.sendEvent("USER_PERFORMED_ACTION", analyticsTracker.buildEventProperties(eventProperties), true);
      } catch (Exception e) {
         AnalyticsErrorReporter.reportException(e);
      }

   }
}
