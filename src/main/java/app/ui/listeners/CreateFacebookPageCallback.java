/*
 * Handles the result of a Facebook page creation request for CreateFacebookPageActivity. Both
 * outcomes bring back the page form; a failure also logs the server message and opens a dialog
 * with an OK button.
 */
package app.ui.listeners;

import android.util.Log;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CreateFacebookPageActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.order.dialog.MarginDialog;

public class CreateFacebookPageCallback implements AppClient.ApiCallback {
    public final CreateFacebookPageActivity activity;

    public CreateFacebookPageCallback(CreateFacebookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
        CreateFacebookPageActivity.showPageForm(activity);
        Log.d("CreateFBPage : ", " success.");
    }

    @Override
    public void onError(ApiError error) {
        Log.d("CreateFBPage : " , " failure : " + error.message);
        // The form is restored before the dialog opens, so on failure the form sits behind the
        // dialog, just as it shows on success.
        CreateFacebookPageActivity.showPageForm(activity);
        new MarginDialog(activity.getResources().getString(R.string.fb_error_encountered),
                activity.getResources().getString(R.string.fb_create_page_error), activity, activity, 1,
                activity.getResources().getString(android.R.string.ok), null).show();
    }
}
