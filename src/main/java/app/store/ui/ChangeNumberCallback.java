/*
 * Handles the server's reply to a phone-number change made from ChangePhoneFragment. A failure
 * shows the extracted server message in the fragment's error dialog and records the cause with
 * Crashlytics. Success hides the keyboard, sets RESULT_OK and finishes the host activity, so
 * whoever started that activity receives the positive result.
 */
package app.store.ui;

import android.app.Activity;
import android.util.Log;

import com.o1.shop.ui.activity.ForgotPasswordActivityApp;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ChangeNumberCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final ChangePhoneFragment owner;

    public ChangeNumberCallback(ChangePhoneFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(ApiError error) {
        Log.e("Change Number", "Number change unsuccessful");

        //set error state
        String errorMessage = FeedUtils.extractMessage(error);
        owner.showErrorDialog(errorMessage);

        //track error
        FirebaseCrashlytics.getInstance().recordException(error.cause);
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        Log.e("Change Number", "Number successfully changed");
        // The UI work is skipped when the fragment has no host activity, and the casts below
        // require the host to be a ForgotPasswordActivityApp.
        if (owner.getHostActivity() != null) {
            AppUtils.hideKeyboardFromActivity(owner.getHostActivity());
            ((ForgotPasswordActivityApp) owner.getHostActivity()).setResult(Activity.RESULT_OK);
            ((ForgotPasswordActivityApp) owner.getHostActivity()).finish();
        }
    }
}
