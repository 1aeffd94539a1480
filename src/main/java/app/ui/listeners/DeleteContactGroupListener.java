/*
 * Confirm-button handler for deleting a CRM contact group. It closes the confirmation dialog,
 * reads the auth token and store id, and takes the group id from the activity's current
 * contactGroup. It then shows the progress dialog and sends the delete request. The reply is
 * handled by a CrmListDeleteCallback wrapped in a SuccessCallback.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.SuccessCallback;
import app.util.AppUtils;

public class DeleteContactGroupListener implements View.OnClickListener {
    public final StoreCRMListManagementActivity activity;
    public final Dialog dialog;

    public DeleteContactGroupListener(StoreCRMListManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        String authToken = AppUtils.getAuthToken(activity);
        long storeId = AppUtils.getStoreId(activity);
        long groupId = activity.contactGroup.getContactGroupId();

        // The progress dialog is shown before the request is sent; dismissing it is left to the
        // callback chain.
        activity.progressDialog.show();

        CrmListDeleteCallback callback = new CrmListDeleteCallback(activity);
        // enqueue sends the request without blocking the UI thread; onClick returns at once and
        // the outcome arrives later through the wrapped callback.
        AppClient.getApiClient().deleteStoreContactGroup(authToken, storeId, groupId)
                .enqueue(new SuccessCallback(callback));
    }
}
