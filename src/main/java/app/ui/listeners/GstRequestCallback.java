/*
 * API callback for a package request on the GST screen. When built with showSuccessDialog true, a
 * successful response builds a title-less dialog from the generic dialog layout, fills its stub
 * with a text view, and sets the title and content from string resources. It hides the left button
 * and turns the right one into an OK button that dismisses through
 * RequestReceivedDialogDismissListener. The response body is never read, and errors are ignored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.GetGstPackageActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;

public class GstRequestCallback implements AppClient.ApiCallback {
    public final GetGstPackageActivity activity;
    public final boolean showSuccessDialog;

    public GstRequestCallback(GetGstPackageActivity activity, boolean showSuccessDialog) {
        this.activity = activity;
        this.showSuccessDialog = showSuccessDialog;
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse payload = (SuccessResponse) o;
        // Show the request-received dialog when asked to
        if (showSuccessDialog) {
            // Configure the dialog
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            // Outside touches no longer close the dialog; this call does not change how the back
            // key behaves.
            dialog.setCanceledOnTouchOutside(false);


            // UiUtils prepares the layout params, which are then sized full-width, content-high
            // and centred before they are applied with the content lookup below.
            WindowManager.LayoutParams windowParams = UiUtils.createCancelableParams(dialog, false);
            UiUtils.copyWindowAttributes(dialog, windowParams);
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.gravity = Gravity.CENTER;


            // The returned view is the ViewStub in the content container. Inflating it swaps in
            // the text layout and returns its text view, so both casts depend on these layout IDs.
            ViewStub contentStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, windowParams, R.id.popup_content_container);
            CustomTextView contentText = (CustomTextView) UiUtils.inflateStubAndFind(contentStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
            contentText.setTextSize(14.0F);
            contentText.setText(activity.getResources().getString(R.string.request_received_content));

            CustomTextView titleText = dialog.findViewById(R.id.popup_title);
            titleText.setTextSize(16.0F);
            titleText.setText(activity.getResources().getString(R.string.request_received_title));

            LinearLayout buttonLayout = dialog.findViewById(R.id.btnLayout);
            buttonLayout.setGravity(Gravity.CENTER);
            // With the left button gone, the centred button row leaves the single OK button in the
            // middle.
            dialog.findViewById(R.id.left_action_button).setVisibility(View.GONE);
            ((CustomTextView) dialog.findViewById(R.id.right_action_button)).setText(activity.getResources().getString(R.string.ok));
            dialog.findViewById(R.id.right_action_button).setOnClickListener(new RequestReceivedDialogDismissListener(activity, dialog));

            // Showing a dialog on a finishing activity can fail for lack of a valid window, so the
            // show is skipped then.
            if (!activity.isFinishing())
                dialog.show();
        }
    }

    @Override
    public void onError(ApiError error) {
    }
}
