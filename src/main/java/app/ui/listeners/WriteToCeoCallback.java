/*
 * Handles the reply to the write-to-CEO submission. Success shows the activity's loading dialog if
 * there is one. An error dismisses that dialog when it is showing and toasts the server message.
 */
package app.ui.listeners;

import android.app.Dialog;

import com.o1.shop.ui.activity.WriteToCeoActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class WriteToCeoCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final WriteToCeoActivity activity;

    public WriteToCeoCallback(WriteToCeoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        // Each path checks isFinishing first, so no dialog is shown or dismissed on a closing
        // activity.
        if (!activity.isFinishing()) {
            Dialog dialog = activity.loadingDialog;
            if (null != dialog) {
                dialog.show();
            }

        }
    }

    @Override
    public void onError(ApiError error) {

        if (!activity.isFinishing()) {
            Dialog dialog = activity.loadingDialog;
            // Dismissing only a showing dialog skips the call when it was never opened or is
            // already gone.
            if (null != dialog && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.showErrorToast(FeedUtils.extractMessage(error));
        }
    }
}
