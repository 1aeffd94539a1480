/*
 * Handles the reply to an OTP resend requested from ChangePhoneFragment. An error shows a fixed
 * retry message and records the cause with Crashlytics. Success hides the regenerate-OTP text and
 * shows a toast confirming the request, but only while the fragment has a host activity.
 */
package app.store.ui;

import android.util.Log;
import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ResendOtpCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final ChangePhoneFragment owner;

    public ResendOtpCallback(ChangePhoneFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(ApiError error) {
        Log.e("OTP Resend", "Unsuccessful");

        //Set Error state
        owner.showErrorDialog("Oops, Something went wrong! Try Again");
        FirebaseCrashlytics.getInstance().recordException(error.cause);
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        Log.e("OTP Resend", "Successful");
        if (owner.getHostActivity() != null) {
            // Setting UI elements
            owner.regenerateOtpText.setVisibility(View.GONE);
            owner.showErrorToast("Regenerate OTP request made");
        }
    }
}
