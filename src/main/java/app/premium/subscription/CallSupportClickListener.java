/*
 * Handles the Call button of the call-support popup. It dismisses the popup, opens the dialer with
 * the support number, and logs a CALL_SUPPORT_CLICKED action event. Analytics errors are caught
 * and reported, so they cannot interrupt the click after the dialer has been launched.
 */
package app.premium.subscription;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.AbandonedCartServicesSummaryActivity;

import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.util.HashMap;

public class CallSupportClickListener implements View.OnClickListener {

   public final AbandonedCartServicesSummaryActivity activity;
   public final Dialog dialog;

   public CallSupportClickListener(AbandonedCartServicesSummaryActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
      // call, so no call permission is needed.
      this.activity.startActivity((new Intent(Intent.ACTION_DIAL)).setData(Uri.parse("tel:".concat(String.valueOf(AppUtils.getSupportPhone(this.activity))))));

      try {
         // The event names the call-support popup as sub-page, the one this button belongs to.
         // CancelPopupClickListener sends the same properties except for ACTION_NAME.
         HashMap eventProperties = new HashMap();
         eventProperties.put("ACTION_NAME", "CALL_SUPPORT_CLICKED");
         eventProperties.put("ACTION_ITEM_TYPE", "ABANDON_CART");
         eventProperties.put("PAGE_NAME", "ABANDON_CART_UPDATES_VIEW");
         eventProperties.put("SUB_PAGE_NAME", "CALL_SUPPORT_POPUP");
         AnalyticsTracker analyticsTracker = this.activity.analytics;
         analyticsTracker.sendEvent("USER_PERFORMED_ACTION", analyticsTracker.buildEventProperties(eventProperties), true);
      } catch (Exception e) {
         AnalyticsErrorReporter.reportException(e);
      }

   }
}
