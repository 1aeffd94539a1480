/*
 * On a successful reply, and only when built with showPopup set to true, builds and shows a
 * one-button dialog saying the request was received; errors and a false flag do nothing. The
 * dialog uses the shared custom layout: a content stub is filled with the body text, the left
 * button is hidden, and the right OK button closes the dialog through DialogDismissClickListener.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;

public class RequestReceivedCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final StaticWebViewActivity activity;
    public final boolean showPopup;

    public RequestReceivedCallback(StaticWebViewActivity staticWebViewActivity, boolean z) {
        this.activity = staticWebViewActivity;
        this.showPopup = z;
    }

    @Override
    public void onError(ApiError apiError) {
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        // A false flag skips the whole dialog, so the success has no visible effect.
        if (this.showPopup) {
            StaticWebViewActivity staticWebViewActivity = this.activity;
            Dialog dialog = new Dialog(staticWebViewActivity);
            // The feature must be requested before setContentView or it fails.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            // Touches outside the dialog do not close it; the OK button dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = UiUtils.createCancelableParams(dialog, false);
            UiUtils.copyWindowAttributes(dialog, layoutParams);
            // Full width, height sized to content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The button row below uses the same gravity.
            layoutParams.gravity = Gravity.CENTER;
            TextView contentText = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container),
                    R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
            // The body text is set to size 14 and the title to 16, so the title reads larger.
            contentText.setTextSize(14.0F);
            contentText.setText(staticWebViewActivity.getResources().getString(R.string.request_received_content));
            TextView titleText = (CustomTextView) dialog.findViewById(R.id.popup_title);
            titleText.setTextSize(16.0F);
            titleText.setText(staticWebViewActivity.getResources().getString(R.string.request_received_title));
            ((LinearLayout) dialog.findViewById(R.id.btnLayout)).setGravity(Gravity.CENTER);
            ((CustomTextView) dialog.findViewById(R.id.left_action_button)).setVisibility(View.GONE);
            ((CustomTextView) dialog.findViewById(R.id.right_action_button))
                    .setText(staticWebViewActivity.getResources().getString(R.string.ok));
            // The OK listener is bound to this dialog instance, so a tap closes this dialog.
            dialog.findViewById(R.id.right_action_button).setOnClickListener(new DialogDismissClickListener(staticWebViewActivity, dialog));
            // The dialog is always built, but it is shown only while the activity is not
            // finishing.
            if (!staticWebViewActivity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
