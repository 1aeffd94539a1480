/*
 * Dialog that lets the user ask for express delivery of one order. Its request text posts a fixed
 * shipping/pending request for orderId, and while the call runs a progress dialog is shown and the
 * text is disabled, so repeated taps cannot send duplicates. On success this dialog and the
 * progress dialog close and ExpressRequestReceivedDialog appears; on error only the progress
 * dialog closes and the text is re-enabled. The okay button just dismisses, and the dialog shows
 * itself on construction unless the activity is finishing.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ExpressDeliveryRequestModal;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessReplyCallback;
import app.util.AppUtils;

/* Dialog For Express Delivery Request with list of delivery options. */
public class RequestExpressDeliveryDialog extends Dialog {

    public final Dialog progressDialog;
    public final CustomTextView requestAgainText;
    public final CustomTextView okayButton;

    public RequestExpressDeliveryDialog(@NonNull Activity activity, long orderId) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_request_for_express_delivery);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // Created once here and reused for every request attempt.
        progressDialog = AppUtils.createProgressDialog(activity);

        // Buttons initializations
        requestAgainText = findViewById(R.id.dialog_express_delivery_request_again_text);
        okayButton = findViewById(R.id.dialog_express_delivery_okay_button);

        // Buttons background initializations
        ((GradientDrawable) okayButton.getBackground()).setCornerRadius(2);

        requestAgainText.setEnabled(true);
        requestAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the call and re-enabled in both callbacks, so at most one
                // request is in flight at a time.
                requestAgainText.setEnabled(false);
                progressDialog.show();
                // Both fields come from string resources, so they follow the app's current
                // resource locale.
                ExpressDeliveryRequestModal deliveryRequestModal = new ExpressDeliveryRequestModal(activity.getString(R.string.shipping), activity.getString(R.string.delivery_is_pending));
                AppClient.ApiCallback<SuccessResponse> callback = new AppClient.ApiCallback<SuccessResponse>() {
                    @Override
                    public void onError(ApiError error) {
                        progressDialog.dismiss();
                        requestAgainText.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(SuccessResponse successResponse) {
                        // Closes this dialog before opening the confirmation, whose constructor
                        // shows itself.
                        dismiss();
                        progressDialog.dismiss();
                        requestAgainText.setEnabled(true);
                        new ExpressRequestReceivedDialog(activity);
                    }
                };
                // Queued asynchronously, so the click handler returns at once and the outcome
                // arrives through the callback above.
                AppClient.getApiClient().postExpressDeliveryRequest(deliveryRequestModal, orderId).enqueue(new SuccessReplyCallback(callback));
            }
        });

        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    dismiss();
                }
            }
        });

        if (!activity.isFinishing()) {
            show();
        }
    }
}
