/*
 * Handles the sign-in reply on the onboarding screen. Both outcomes first close a store-banned
 * dialog that is still showing and finally make the forward button clickable again. A success
 * records whether the user is a new seller. It then either saves the session and continues sign-up
 * or, for a banned store, shows the banned dialog.
 */
package app.ui.listeners;

import com.melvevia.client.AppClient;
import com.ixneto.signup.SignUpResponseModel;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

public class SignInCallback implements AppClient.ApiCallback {
    public final OnboardingInputActivity activity;

    public SignInCallback(OnboardingInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError e) {
        OnboardingInputActivity.logApiError(activity, e, "signIn");
        if (!activity.isFinishing()) {
            if (activity.storeBannedDialog != null && activity.storeBannedDialog.isShowing()) {
                activity.storeBannedDialog.dismiss();
            }
        }
        // Runs even when the activity is finishing; only the dialog check is guarded.
        activity.handleResponse(e);
        activity.forwardButton.setClickable(true);
    }

    @Override
    public void onSuccess(Object response) {
        SignUpResponseModel response1 = (SignUpResponseModel) response;
        if (!activity.isFinishing()) {
            if (activity.storeBannedDialog != null && activity.storeBannedDialog.isShowing()) {
                activity.storeBannedDialog.dismiss();
            }
        }
        activity.isNewUser = response1.getIsUserANewSeller();
        AppUtils.hideKeyboard(activity);
        if (!response1.isStoreBanned()) {
            activity.saveUserSession(response1);
            activity.handleSignUpSuccess(response1);
        } else {
            activity.showStoreBannedDialog();
        }
        // Runs after the banned check, so profile data is cleared whether or not a session was
        // saved.
        AppUtils.clearProfileData(activity);
        activity.forwardButton.setClickable(true);
    }
}
