/*
 * Handles the reply to deleting a CRM list, and acts only while the activity is still open. On
 * success it dismisses the progress dialog, shows a confirmation toast, sets "IS_CRM_LIST_UPDATED"
 * on the result intent and goes back. On failure it dismisses the dialog and shows the server's
 * message.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class CrmListDeleteCallback implements AppClient.ApiCallback {

    public final StoreCRMListManagementActivity activity;

    public CrmListDeleteCallback(StoreCRMListManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.showErrorToast("List deleted successfully");
            activity.resultIntent.putExtra("IS_CRM_LIST_UPDATED", true);
            activity.handleBack();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }
}
