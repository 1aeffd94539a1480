/*
 * Handles the user detail response on the shipping option screen. An error is shown in the
 * activity's error dialog. A non-null CustomerEntity is copied into app preferences: name, phone,
 * email, the email verified and email valid flags, and gender. A null one is only logged to
 * Crashlytics with the user id. Nothing is stored once the activity is finishing.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CustomerEntity;

public class ShippingOptionUserCallback implements AppClient.ApiCallback {
    public final ShippingOptionActivity activity;

    public ShippingOptionUserCallback(ShippingOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object o) {
        CustomerEntity customerEntity = (CustomerEntity) o;
        if (!activity.isFinishing()) {
            if (customerEntity == null) {
                FirebaseCrashlytics.getInstance().log("Unexpected null response received from server for AppClient.getUserDetail, userId: " + AppUtils.getUserId(activity));
            } else {
                saveUserCredentials(customerEntity);
            }
        }
    }

    /**
     * Each string is stored through its own AppPreferences call. Each boolean flag gets its own
     * editor saved with apply(), which writes to disk asynchronously, so the flags may be written
     * after this method returns.
     */
    private void saveUserCredentials(CustomerEntity customerEntity) {
        AppPreferences.getInstance(activity).putString("userName", customerEntity.getUserName());
        AppPreferences.getInstance(activity).putString("userPhone", customerEntity.getUserPhone());
        AppPreferences.getInstance(activity).putString("userEmail", customerEntity.getUserEmail());
        SharedPreferences.Editor verifiedEditor = AppPreferences.getInstance(activity).preferences.edit();
        verifiedEditor.putBoolean("user_email_verified", customerEntity.isEmailVerified());
        verifiedEditor.apply();
        SharedPreferences.Editor validEditor = AppPreferences.getInstance(activity).preferences.edit();
        validEditor.putBoolean("user_email_valid", customerEntity.isEmailValid());
        validEditor.apply();
        AppUtils.saveGender(activity, customerEntity.getGender());
    }
}
