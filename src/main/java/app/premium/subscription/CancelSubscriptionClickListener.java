/*
 * Handles the confirm button of the cancel-subscription popup. It closes that popup and opens the
 * call-support popup in its place, wiring the Call and Cancel controls to CallSupportClickListener
 * and CancelPopupClickListener. It then records a page view for the new popup and a
 * YES_CANCEL_CLICKED action for the closed one. Each is in its own try block, so a failure in one
 * is reported without skipping the other.
 */
package app.premium.subscription;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.premiumfeatureslist.AbandonedCartServicesSummaryActivity;

import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

public class CancelSubscriptionClickListener implements View.OnClickListener {

   public final AbandonedCartServicesSummaryActivity activity;
   public final Dialog dialog;

   public CancelSubscriptionClickListener(final AbandonedCartServicesSummaryActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // The confirmation popup is closed first, so only the call-support popup remains on screen.
      this.dialog.dismiss();
      AbandonedCartServicesSummaryActivity abandonedCartServicesSummaryActivity = this.activity;
      // Follow up with the call-support popup
      final Dialog cancelSubscriptionDialog = new Dialog(abandonedCartServicesSummaryActivity);
      // FEATURE_NO_TITLE must be requested before setContentView.
      cancelSubscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      cancelSubscriptionDialog.setContentView(R.layout.dialog_call_support_cancel_subscription);
      WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
      UiUtils.copyWindowAttributes(cancelSubscriptionDialog, layoutParams);
      // Full screen width, height fitted to content, and centred; these params are applied to the
      // dialog window when the Call button is looked up.
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.gravity = Gravity.CENTER;
      ((Button) UiUtils.applyAttributesAndFind(cancelSubscriptionDialog, layoutParams, R.id.button_call)).setOnClickListener(new CallSupportClickListener(abandonedCartServicesSummaryActivity, cancelSubscriptionDialog));
      ((TextView)cancelSubscriptionDialog.findViewById(R.id.text_button_cancel)).setOnClickListener(new CancelPopupClickListener(abandonedCartServicesSummaryActivity, cancelSubscriptionDialog));
      // Shown only after both controls have listeners, so no tap can reach an unwired button.
      cancelSubscriptionDialog.show();

      try {
         // The page name, sub-page and a fresh empty params map are set on the activity before
         // trackPageView reads them, replacing whatever an earlier page view left there.
         abandonedCartServicesSummaryActivity.pageName = "ABANDON_CART_UPDATES_VIEW";
         abandonedCartServicesSummaryActivity.subPageName = "CALL_SUPPORT_POPUP";
         abandonedCartServicesSummaryActivity.pendingParams = new HashMap<>();
         abandonedCartServicesSummaryActivity.analytics.trackPageView(abandonedCartServicesSummaryActivity.pageName, abandonedCartServicesSummaryActivity.pendingParams, AnalyticsErrorReporter.label);
      }
      catch (Exception e) {
         AnalyticsErrorReporter.reportException(e);
      }

      try {
         HashMap eventProperties = new HashMap();
         // The sub-page here is CANCEL_SUBSCRIPTION_POPUP, the popup the click came from, while
         // the page view above names the newly opened CALL_SUPPORT_POPUP.
         eventProperties.put("ACTION_NAME", "YES_CANCEL_CLICKED");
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
