/*
 * Handles the answer to an email check started from PickupTimeActivity. A "success" status, in any
 * letter case, stores the activity's pickupNotes under "userEmail" and goes on with
 * submitPickupRequest. Any other status text is shown as the error under the email field. On an
 * API error, code 409 shows "Email already exists", focus returns to the email field, and the
 * cause is recorded in Crashlytics.
 */
package app.ui.listeners;

import android.view.View;
import com.o1.shop.ui.activity.PickupTimeActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EmailExistsCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final PickupTimeActivity activity;

    public EmailExistsCallback(PickupTimeActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        // The progress view hides before any branch, on both success and error.
        this.activity.setProgressVisibility(8);
        if (successResponse.getStatus().equalsIgnoreCase("success")) {
            // The value saved as "userEmail" is taken from the activity's pickupNotes field.
            AppPreferences.getInstance(this.activity).putString2("userEmail", this.activity.pickupNotes);
            this.activity.submitPickupRequest();
            return;
        }
        // The server's status string itself becomes the error message.
        this.activity.sellerEmailError.setText(successResponse.getStatus());
        this.activity.sellerEmailError.setVisibility(View.VISIBLE);
        this.activity.sellerEmailField.requestFocus();
    }

    @Override
    public void onError(ApiError error) {
        this.activity.setProgressVisibility(8);
        // For any code other than 409, the error text keeps whatever content and visibility it
        // already had.
        if (error.statusCode == 409) {
            this.activity.sellerEmailError.setText("Email already exists");
            this.activity.sellerEmailError.setVisibility(View.VISIBLE);
        }
        this.activity.sellerEmailField.requestFocus();
        FirebaseCrashlytics.getInstance().recordException(error.cause);
    }
}
