/*
 * Validates a cancellation-reason choice when the submit view is clicked, then hands the result to
 * the owning CancelOrderDialog. The checked radio button's id is looked up in the controller's
 * reasons, and the free-text box is read only for the "others" reason. No selection, or "others"
 * with empty text, shows a toast and leaves the dialog open. Otherwise the dialog is dismissed, an
 * analytics event is recorded and cancelHandler receives the reason and the extra text.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.util.HashMap;

public final class CancelReasonSubmitListener implements View.OnClickListener {
    public final CancelOrderDialog controller;
    public final Dialog dialog;
    public final RadioGroup reasonRadioGroup;
    public final CustomFontEditText otherReasonInput;

    public final void onClick(View it)
    {
        int checkedRadioButtonId = reasonRadioGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked, so nothing is submitted until an option
        // is picked.
        if (checkedRadioButtonId == -1) {
            Activity activity = controller.activity;
            AppUtils.showToast(activity, activity.getString(R.string.toast_no_option_selected));
        } else {
            String reason = controller.reasons.get(checkedRadioButtonId);
            String otherReason;
            // Matched case-insensitively against the localized "others" label; any other reason
            // forces the extra text to the empty string.
            if (reason.equalsIgnoreCase(controller.activity.getString(R.string.text_order_cancellation_reason_others))) {
                otherReason = otherReasonInput.getText().toString();
            } else {
                otherReason = "";
            }
            if (reason.equalsIgnoreCase(controller.activity.getString(R.string.text_order_cancellation_reason_others)) && otherReason.equals("")) {
                Activity activity = controller.activity;
                AppUtils.showToast(activity, activity.getString(R.string.text_order_cancellation_reason_warning));
            } else {
                // Dismissing a dialog whose activity is finishing can fail while its window is
                // being torn down, so that step is skipped then.
                if (!controller.activity.isFinishing()) {
                    dialog.dismiss();
                }
                Context context = controller.getContext();
                // Tracking errors are caught and logged so they never stop the cancel handler
                // below from running.
                try {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("ACTION_ITEM_TYPE", reason);
                    properties.put("ACTION_NAME", "ORDER_CANCELLATION_REASON");
                    // The tracker is created lazily on first use
                    if (controller.analytics == null) {
                        controller.analytics = AnalyticsTracker.getInstance(context);
                    }
                    AnalyticsTracker tracker = controller.analytics;
                    tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true);
                } catch (Exception e) {
                    AnalyticsErrorReporter.logException(e);
                }
                // Runs after dismissal and tracking; otherReason is non-empty only when the
                // "others" reason was picked.
                controller.cancelHandler.onNotify(reason, otherReason);
            }
        }
    }

    public CancelReasonSubmitListener(CancelOrderDialog controller, Dialog dialog, CustomFontEditText otherReasonInput, RadioGroup reasonRadioGroup)
    {
        this.controller = controller;
        this.dialog = dialog;
        this.otherReasonInput = otherReasonInput;
        this.reasonRadioGroup = reasonRadioGroup;
    }
}
