/*
 * Handles the user-detail reply on the payment sheet. A non-null reply stores name, phone, email,
 * the email-verified flag and gender. It then shows one of two view groups: the verified-email
 * group with the request-payment button, or the unverified group with the edit-profile button. A
 * null reply is only logged to Crashlytics with the user id. An error hides progress and shows the
 * server message.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.o1.shop.ui.activity.PaymentSheetActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CustomerEntity;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PaymentUserDetailCallback implements AppClient.ApiCallback<CustomerEntity> {

    public final PaymentSheetActivity activity;

    public PaymentUserDetailCallback(final PaymentSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CustomerEntity customerEntity) {
        // Progress is hidden before the finishing check, so the bar is cleared even when the rest
        // is skipped.
        activity.setProgressVisibility(View.GONE);

        if (activity.isFinishing()) {
            return;
        }
        if (customerEntity == null) {
            // A null entity leaves the stored details and both view groups unchanged.
            FirebaseCrashlytics.getInstance().log(UiUtils.newBuilderFromString("Unexpected null response received from server for AppClient.getUserDetail, userId: ").append(AppUtils.getUserId(activity)).toString());
        } else {
            AppPreferences.getInstance(activity).putString2("userName", customerEntity.getUserName());
            AppPreferences.getInstance(activity).putString2("userPhone", customerEntity.getUserMobileNumber());
            AppPreferences.getInstance(activity).putString2("userEmail", customerEntity.getUserEmail());
            boolean emailVerified = customerEntity.isEmailVerified();
            // The verified flag goes through its own editor with apply, separate from the three
            // string values written through putString2.
            SharedPreferences.Editor editor = AppPreferences.getInstance(activity).preferences.edit();
            editor.putBoolean("user_email_verified", emailVerified);
            editor.apply();
            AppUtils.saveGender(activity, customerEntity.getGender());

            // The same flag is read again into a Boolean and unboxed by the if below.
            Boolean isEmailVerified = customerEntity.isEmailVerified();
            String userEmail = customerEntity.getUserEmail();
            // The two branches mirror each other: each hides one group and shows the other, so
            // after a non-null reply exactly one group is visible. Only the verified branch sets
            // the email text.
            if (isEmailVerified) {
                // The views are reached through the activity's listener objects,
                // unverifiedEmailListener and payoutListener, not looked up here.
                PaymentSheetActivity.UnverifiedEmailClickListener unverifiedEmailViews = activity.unverifiedEmailListener;
                unverifiedEmailViews.unverifiedStatusView.setVisibility(View.GONE);
                unverifiedEmailViews.verificationDirectionsView.setVisibility(View.GONE);
                unverifiedEmailViews.editProfileButton.setVisibility(View.GONE);
                PaymentSheetActivity.PayoutActionsListener verifiedEmailViews = activity.payoutListener;
                verifiedEmailViews.verifiedStatusView.setVisibility(View.VISIBLE);
                verifiedEmailViews.verifiedEmailView.setVisibility(View.VISIBLE);
                verifiedEmailViews.changeEmailButton.setVisibility(View.VISIBLE);
                verifiedEmailViews.requestPaymentButton.setVisibility(View.VISIBLE);
                activity.payoutListener.verifiedEmailView.setText(userEmail);
            } else {
                PaymentSheetActivity.PayoutActionsListener verifiedEmailViews = activity.payoutListener;
                verifiedEmailViews.verifiedStatusView.setVisibility(View.GONE);
                verifiedEmailViews.verifiedEmailView.setVisibility(View.GONE);
                verifiedEmailViews.changeEmailButton.setVisibility(View.GONE);
                verifiedEmailViews.requestPaymentButton.setVisibility(View.GONE);
                PaymentSheetActivity.UnverifiedEmailClickListener unverifiedEmailViews = activity.unverifiedEmailListener;
                unverifiedEmailViews.unverifiedStatusView.setVisibility(View.VISIBLE);
                unverifiedEmailViews.verificationDirectionsView.setVisibility(View.VISIBLE);
                unverifiedEmailViews.editProfileButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        // On error the stored details and visible view groups stay as they were.
        activity.setProgressVisibility(View.GONE);
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }
}
