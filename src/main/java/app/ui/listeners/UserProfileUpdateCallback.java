/*
 * Handles the reply to a profile update from the profile edit screen. On success it stores the
 * entered name and email and hides the keyboard. If the phone number changed, it requests a
 * phone-change OTP; otherwise it stores the phone, hides progress, confirms and closes the screen.
 * On error it shows the save menu item again, hides progress, and shows the message if there is
 * one.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserProfileEditActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class UserProfileUpdateCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final UserProfileEditActivity activity;

    public UserProfileUpdateCallback(final UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        AppPreferences namePreferences = AppPreferences.getInstance(activity.getApplicationContext());
        UiUtils.saveEditTextToStore(activity.nameEditText, namePreferences, "userName");
        AppPreferences emailPreferences = AppPreferences.getInstance(activity.getApplicationContext());
        UiUtils.saveEditTextToStore(activity.emailEditText, emailPreferences, "userEmail");

        AppUtils.hideKeyboardFromActivity(activity);
        // A changed number is not stored here and the screen stays open; the phone is saved only
        // on the unchanged path.
        if (activity.hasPhoneChanged()) {
            activity.requestPhoneChangeOtp();
        } else {
            AppPreferences phonePreferences = AppPreferences.getInstance(activity.getApplicationContext());
            UiUtils.saveEditTextToStore(activity.phoneEditText, phonePreferences, "userPhone");
            activity.findViewById(R.id.google_progress).setVisibility(View.GONE);
            activity.showErrorToast("User profile updated successfully");
            activity.finish();
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.saveMenuItem.setVisible(true);
        activity.findViewById(R.id.google_progress).setVisibility(View.GONE);
        String errorMessage = FeedUtils.extractMessage(error);
        // When no message can be extracted, no dialog is shown; the user only sees the save item
        // reappear.
        if (errorMessage != null) {
            activity.showErrorDialog(errorMessage);
        }
    }
}
