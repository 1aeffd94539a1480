package app.ui.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.PaymentSheetActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;
import app.order.dialog.ActivityDialog;
import app.order.dialog.FinishOnClickListener;
import app.util.FeedUtils;

/**
 * Handles the response to a payout request made from the payment sheet. Progress is hidden on both
 * outcomes. An error shows the message extracted from it, and a response whose status equals
 * "Success" ignoring case shows a centered confirmation dialog whose okay button closes through
 * FinishOnClickListener. The activity is reached by casting sheet.context, so the sheet's context
 * must be a PaymentSheetActivity.
 */
public class PayoutRequestCallback implements AppClient.ApiCallback
{
    public final PaymentSheetActivity.PayoutActionsListener sheet;

    @Override
    public void onError(ApiError error)
    {
        ((PaymentSheetActivity) sheet.context).setProgressVisibility(View.GONE);
        ((PaymentSheetActivity) sheet.context).showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object response)
    {
        SuccessResponse sr = (SuccessResponse) response;
        ((PaymentSheetActivity) sheet.context).setProgressVisibility(View.GONE);
        // The dialog needs a live activity, a non-null response and a success status. Any other
        // status produces neither a dialog nor an error message.
        if (!((PaymentSheetActivity) sheet.context).isFinishing() && sr != null && sr.getStatus().equalsIgnoreCase("Success"))
        {
            ActivityDialog dialog = new ActivityDialog(((PaymentSheetActivity) sheet.context));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_payout_sheet_requested);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The current window attributes are copied first, so only the size (wrap content) and
            // centering are changed when they are written back.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            TextView okayButton = (CustomTextView) dialog.findViewById(R.id.dialog_payout_sheet_okay_button);
            ((GradientDrawable) okayButton.getBackground()).setCornerRadius(2.0F);
            okayButton.setOnClickListener(new FinishOnClickListener(dialog));
            if (!dialog.activity.isFinishing())
            {
                dialog.show();
            }
        }
    }

    public PayoutRequestCallback(PaymentSheetActivity.PayoutActionsListener sheet)
    {
        this.sheet = sheet;
    }
}
