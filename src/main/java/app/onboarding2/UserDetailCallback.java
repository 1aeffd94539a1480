/*
 * Handles the response to the user-detail request started after a Truecaller sign-in. On success
 * it overwrites the stored name, phone, email, email-verified flag and gender, unless the activity
 * is finishing. Errors are reported through the activity's static reporter.
 */
package app.onboarding2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvevia.client.AppClient;
import com.ixneto.CustomerEntity;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;

public class UserDetailCallback implements AppClient.ApiCallback<CustomerEntity> {

    public final TrueCallerOnboardingActivity activity;
    public final long userId;

    public UserDetailCallback(TrueCallerOnboardingActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(ApiError error) {
        TrueCallerOnboardingActivity.reportTrueCallerError(activity,error,"getUserDetail");
    }

    @Override
    public void onSuccess(CustomerEntity customer) {
        // Nothing is written once the activity is finishing. A null body only adds a Crashlytics
        // log line with the requested user id, leaving the saved values unchanged.
        if (!activity.isFinishing()) {
            if (customer == null) {
                FirebaseCrashlytics.getInstance().log("Unexpected null response received from server for AppClient.getUserDetail, userId: " + userId);
            }
            else {
                AppPreferences.getInstance(activity).putString("userName", customer.getUserName());
                AppPreferences.getInstance(activity).putString("userPhone", customer.getUserPhone());
                AppPreferences.getInstance(activity).putString("userEmail", customer.getUserEmail());
                AppPreferences.getInstance(activity).putBoolean("user_email_verified", customer.isEmailVerified());
                AppUtils.saveGender(activity, customer.getGender());
            }
        }
    }
}
