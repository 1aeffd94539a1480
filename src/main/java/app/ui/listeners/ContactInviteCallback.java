/*
 * Callback for the request that invites imported contacts. Both outcomes skip all work once the
 * activity is finishing; otherwise the progress dialog is dismissed if it is showing. An error
 * shows an error dialog built from the API error's message. Success shows a toast and closes the
 * import screen.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Handles the contact invite request; on success it shows a message and closes the import screen.
 */
public class ContactInviteCallback implements AppClient.ResponseCallback {

    public final ImportStoreContactsActivity activity;

    public ContactInviteCallback(ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!activity.isFinishing()) {
            // The null check and isShowing check keep dismiss from running on a dialog that was
            // never created or shown.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            // The import screen is left open on error, unlike on success, where it is finished.
            activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse successResponse = (SuccessResponse) o;
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            // This success message is shown through showErrorToast, the toast helper that is used
            // here.
            activity.showErrorToast("Invitation sent successfully");
            activity.finish();
        }
    }
}
