/*
 * Shows a summary screen of abandoned-cart services for the current store. onCreate binds the
 * count views and shows the progress bar. It then starts an asynchronous API request, and the
 * response goes to an AbandonedCartServicesCallback built around this activity. The dropped-off
 * frame opens customer management on a fixed tab. The cancel button opens a confirmation dialog
 * whose buttons get listeners holding both the activity and the dialog. Every analytics call sits
 * in its own try block, so a failure is reported and does not interrupt the screen.
 */
package com.o1.shop.ui.activity.premiumfeatureslist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.melvevia.client.AppClient;

import app.ui.listeners.BaseActivity;
import app.premium.subscription.AbandonedCartServicesCallback;
import app.premium.subscription.CancelSubscriptionClickListener;
import app.premium.subscription.DontCancelClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.api.callbacks.GetAbandonCartServicesCallback;

import java.util.HashMap;

public class AbandonedCartServicesSummaryActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_COUNT = 0;

    /**
     * Public view fields; the callback created in onCreate is given this activity, and nothing in
     * this class hides the progress bar again.
     */
    public TextView browserNotificationCountText;
    public View cancelSubscriptionButton;
    public View droppedOffFrame;
    public View progressBar;
    public TextView smsSentCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_abandoned_cart_services_summary);
        setupAppToolbar(0, getString(R.string.text_toolbar_title_abandon_cart_updates), R.layout.layout_top_bar_normal);
        progressBar = findViewById(R.id.progress_bar);
        smsSentCountText = findViewById(R.id.text_number_sms_sent);
        browserNotificationCountText = findViewById(R.id.text_number_browser_notification);
        droppedOffFrame = findViewById(R.id.frame_clickable_dropped_off);
        // Both clickable views use this activity as listener, so onClick tells them apart by view
        // id.
        droppedOffFrame.setOnClickListener(this);
        cancelSubscriptionButton = findViewById(R.id.text_button_cancel_subscription);
        cancelSubscriptionButton.setOnClickListener(this);
        // The progress bar is shown before the request is enqueued, so the loading state is
        // visible for the whole wait.
        progressBar.setVisibility(View.VISIBLE);

        String token = authToken;
        Long storeId = AppUtils.getStoreId(this);
        AbandonedCartServicesCallback callback = new AbandonedCartServicesCallback(this);
        // enqueue does not block onCreate; the result arrives later through
        // GetAbandonCartServicesCallback, which wraps the activity-bound callback.
        AppClient.getApiClient()
                .getAbandonedCartServicesProvided(token, storeId)
                .enqueue(new GetAbandonCartServicesCallback(callback));
    }

    /**
     * Nothing is held that would need clearing when the session ends.
     */
    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
        // The page view is sent with the label from before this call, and only then is the static
        // label replaced with subPageName. If a popup earlier set subPageName, that label reaches
        // analytics on the next page view.
        try {
            pageName = "ABANDON_CART_UPDATES_VIEW";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.frame_clickable_dropped_off:
                final Intent customerIntent = new Intent(this, CustomerManagementActivity.class);
                // Passes tab id 2 along with the common extras from createMandatoryExtras.
                customerIntent.putExtra("intent_param_tab_id", 2);
                customerIntent.putExtras(BaseActivity.createMandatoryExtras());
                startActivity(customerIntent);
                break;

            case R.id.text_button_cancel_subscription:
                // The dialog is shown before any analytics call, so a tracking failure below
                // cannot stop it from appearing.
                showConfirmCancelDialog();

                try {
                    pageName = "ABANDON_CART_UPDATES_VIEW";
                    // subPageName stays set on the activity after the popup, so the next
                    // onReturnFromBackground copies it into the static label.
                    subPageName = "CANCEL_SUBSCRIPTION_POPUP";
                    pendingParams = new HashMap<>();
                    analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }

                // A separate try block, so a failed page view still lets the action event be sent.
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ACTION_NAME", "CANCEL_SUBSCRIPTION_CLICKED");
                    params.put("ACTION_ITEM_TYPE", "ABANDON_CART");
                    params.put("PAGE_NAME", "ABANDON_CART_UPDATES_VIEW");
                    analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(params), true);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                break;

            default:
                break;
        }
    }

    // Full-width, centered confirmation dialog for cancelling the subscription.
    private void showConfirmCancelDialog() {
        Dialog dialog = new Dialog(this);
        // requestWindowFeature must run before setContentView, or the window rejects it with an
        // exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel_premium_feature_subscription);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starting from a copy of the current window attributes keeps every other setting and
        // overrides only the width, height and gravity.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        ((Button) dialog.findViewById(R.id.button_yes_cancel))
                .setOnClickListener(new CancelSubscriptionClickListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.text_button_cancel))
                .setOnClickListener(new DontCancelClickListener(this, dialog));
        dialog.show();
    }
}
