/*
 * Starts password reset from the profile edit screen. It shows a progress dialog and requests a
 * forgot-password code for the phone number stored under userPhone. The reply goes to an inline
 * callback wrapped in RequestOtpResendCallback, which hides the dialog on either outcome. On
 * success it opens ForgotPasswordActivityApp with flow_type 102 and the mandatory extras. On error
 * it shows the extracted message.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.api.callbacks.ApiError;
import app.api.callbacks.RequestOtpResendCallback;
import app.util.AppPreferences;
import app.util.FeedUtils;
import com.o1.shop.ui.activity.ForgotPasswordActivityApp;
import com.o1.shop.ui.activity.UserProfileEditActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ProfileEditClickListener implements View.OnClickListener {

    public final UserProfileEditActivity activity;

    public ProfileEditClickListener(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserProfileEditActivity activity = this.activity;
        activity.progressDialog.show();

        // An empty string is used when no phone is stored, and it is sent as it is.
        String phoneNumber = AppPreferences.getInstance(activity).preferences.getString("userPhone", "");
        // The anonymous callback holds this listener, and through it the activity, until the
        // request completes.
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {

         @Override
         public void onError(ApiError error) {
             // Dismissing first means the progress dialog is gone even if showing the error
             // throws.
             ProfileEditClickListener.this.activity.progressDialog.dismiss();
             try {
                 // A failure while showing the error dialog is recorded in Crashlytics instead of
                 // crashing the app.
                 ProfileEditClickListener.this.activity.showErrorDialog(FeedUtils.extractMessage(error));
             } catch (Exception e) {

                 FirebaseCrashlytics.getInstance().recordException(e);
             }
         }

     @Override
     public void onSuccess(Object obj) {
         SuccessResponse response = (SuccessResponse) obj;
         ProfileEditClickListener activity = ProfileEditClickListener.this;
         activity.activity.progressDialog.dismiss();
         Activity parentActivity = activity.activity;
         int flowType = ForgotPasswordActivityApp.UNSET_FLOW_TYPE;
         Intent intent = new Intent(parentActivity, ForgotPasswordActivityApp.class);
         // The flow is passed as the literal 102 under the flow_type key.
         intent.putExtra("flow_type", 102);
         intent.putExtras(BaseActivity.createMandatoryExtras());
         parentActivity.startActivity(intent);
     }
 };
        // The request is asynchronous; the progress dialog stays up until one of the callback
        // methods runs.
        AppClient.getApiClient().getForgotPasswordCode(phoneNumber).enqueue(new RequestOtpResendCallback(callback));
    }
}
