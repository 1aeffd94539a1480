/*
 * Fills UserProfileEditActivity from the server's user details. On success, the name, phone,
 * email, email-verified flag and gender are saved to preferences. The form is then filled from
 * those preferences rather than from the response, together with the stored selling state, a
 * change-password click listener and the email verification state. A text watcher on the email
 * field is added last. An error dismisses the progress dialog and shows the message.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserProfileEditActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CustomerEntity;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class UserProfileLoadCallback implements AppClient.ApiCallback {
    public final UserProfileEditActivity activity;

    public UserProfileLoadCallback(UserProfileEditActivity userProfileEditActivity) {
        this.activity = userProfileEditActivity;
    }

    @Override
    public void onError(ApiError apiError) {
        this.activity.progressDialog.dismiss();
        this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override
    public void onSuccess(Object obj) {
        CustomerEntity customerEntity = (CustomerEntity) obj;
        // Dismissed before the finishing check, so the dialog closes on every success reply.
        this.activity.progressDialog.dismiss();
        if (!this.activity.isFinishing()) {
            // A null body is only logged to Crashlytics with the user id, and the form is left as
            // it was.
            if (customerEntity == null) {
                FirebaseCrashlytics.getInstance()
                        .log(UiUtils.newBuilderFromString("Unexpected null response received from server for AppClient.getUserDetail, userId: ")
                        .append(AppUtils.getUserId(this.activity)).toString());
                return;
            }
            UserProfileEditActivity userProfileEditActivity = this.activity;
            userProfileEditActivity.getClass();
            AppPreferences.getInstance(userProfileEditActivity).putString2("userName", customerEntity.getUserName());
            AppPreferences.getInstance(userProfileEditActivity).putString2("userPhone", customerEntity.getUserPhone());
            AppPreferences.getInstance(userProfileEditActivity).putString2("userEmail", customerEntity.getUserEmail());
            AppPreferences appPreferences = AppPreferences.getInstance(userProfileEditActivity);
            boolean emailVerified = customerEntity.isEmailVerified();
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the read of user_email_verified below sees the new value.
            SharedPreferences.Editor editor = appPreferences.preferences.edit();
            editor.putBoolean("user_email_verified", emailVerified);
            editor.apply();
            AppUtils.saveGender(userProfileEditActivity, customerEntity.getGender());
            UserProfileEditActivity profileActivity = this.activity;
            profileActivity.getClass();
            // The selling state does not come from the response. A missing or empty stored value
            // shows the not_available string.
            String string = AppPreferences.getInstance(profileActivity).preferences.getString("selling_state", "");
            if (string == null || string.equalsIgnoreCase("")) {
                profileActivity.sellingStateTextView.setText(R.string.not_available);
            } else {
                profileActivity.sellingStateTextView.setText(string);
            }
            profileActivity.nameEditText.setText(AppPreferences.getInstance(profileActivity).preferences.getString("userName", ""));
            profileActivity.phoneEditText.setText(AppPreferences.getInstance(profileActivity).preferences.getString("userPhone", ""));
            profileActivity.emailEditText.setText(AppPreferences.getInstance(profileActivity).preferences.getString("userEmail", ""));
            profileActivity.changePasswordTextView.setOnClickListener(new ProfileEditClickListener(profileActivity));
            // A null or blank email, as judged by isNullOrBlankString, gives INVALID; otherwise
            // the stored flag chooses VERIFIED or UNVERIFIED. For example, an email with a false
            // flag shows UNVERIFIED.
            if (ShopUtilsKt.isNullOrBlankString(AppPreferences.getInstance(profileActivity).preferences.getString("userEmail", ""))) {
                profileActivity.updateVerificationView(UserProfileEditActivity.VerificationState.INVALID);
            } else if (AppPreferences.getInstance(profileActivity).preferences.getBoolean("user_email_verified", false)) {
                profileActivity.updateVerificationView(UserProfileEditActivity.VerificationState.VERIFIED);
            } else {
                profileActivity.updateVerificationView(UserProfileEditActivity.VerificationState.UNVERIFIED);
            }
            // The watcher is added after the email was set, so filling the field above does not
            // trigger it.
            this.activity.emailEditText.addTextChangedListener(new UserProfileTextWatcher(this));
        }
    }
}
