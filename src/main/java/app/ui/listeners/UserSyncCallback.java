/*
 * Handles the user detail response during onboarding. A non-null user is copied into app
 * preferences: name, phone, email, the email-verified flag and gender. A null body is only logged
 * to Crashlytics with the user id. Errors go to the activity's logApiError, tagged getUserDetail.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import com.melvevia.client.AppClient;
import com.ixneto.CustomerEntity;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class UserSyncCallback implements AppClient.ApiCallback {
    public final OnboardingInputActivity owner;
    public final long userId;

    @Override
    public void onError(ApiError apiError) {
        OnboardingInputActivity.logApiError(this.owner, apiError, "getUserDetail");
    }

    @Override
    public void onSuccess(Object obj) {
        CustomerEntity userEntity = (CustomerEntity) obj;
        // Returning early leaves all previously stored user values unchanged when the server sends
        // no body.
        if (userEntity == null) {
            FirebaseCrashlytics.getInstance().log("Unexpected null response received from server for AppClient.getUserDetail, userId: " + this.userId);
            return;
        }
        OnboardingInputActivity owner = this.owner;
        int defaultState = OnboardingInputActivity.DEFAULT_FLAG;
        AppPreferences.getInstance(owner).putString("userName", userEntity.getUserName());
        AppPreferences.getInstance(owner).putString("userPhone", userEntity.getUserPhone());
        AppPreferences.getInstance(owner).putString("userEmail", userEntity.getUserEmail());
        AppPreferences appPreferences = AppPreferences.getInstance(owner);
        boolean emailVerified = userEntity.isEmailVerified();
        // The verified flag is written through the raw preferences editor with apply, which saves
        // asynchronously; the string fields above go through putString.
        SharedPreferences.Editor editor = appPreferences.preferences.edit();
        editor.putBoolean("user_email_verified", emailVerified);
        editor.apply();
        AppUtils.saveGender(owner, userEntity.getGender());
    }

    public UserSyncCallback(OnboardingInputActivity onboardingInputActivity, long j) {
        this.owner = onboardingInputActivity;
        this.userId = j;
    }
}
