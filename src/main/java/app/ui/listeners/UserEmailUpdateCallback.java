/*
 * Handles the response to saving a new email on UserProfileEditActivity, and both paths first
 * dismiss the progress dialog. On error it shows the server message on the email field, focuses
 * the field and records the cause to Crashlytics. On a success status it stores the email, shows
 * an email verification dialog and clears the field error. Any other status only refocuses the
 * field.
 */
package app.ui.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.callbacks.ApiError;
import app.order.dialog.EmailVerificationDialog;
import app.order.dialog.EmailVerificationOkayClickListener;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserProfileEditActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class UserEmailUpdateCallback implements AppClient.ResponseListener {

    public final UserProfileEditActivity activity;
    public final String email;

    public UserEmailUpdateCallback(UserProfileEditActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onError(ApiError apiError) {
        activity.progressDialog.dismiss();
        activity.emailInputLayout.setError(FeedUtils.extractMessage(apiError));
        activity.emailEditText.requestFocus();
        FirebaseCrashlytics.getInstance().recordException(apiError.cause);
    }

    @Override
    public void onSuccess(Object obj) {
        final SuccessResponse bean = (SuccessResponse) obj;
        activity.progressDialog.dismiss();
        // The match ignores case, so SUCCESS or Success also count; a null status throws here.
        if(bean.getStatus().equalsIgnoreCase("success")) {
            AppPreferences.getInstance(activity).putString2("userEmail", email);
            EmailVerificationDialog dialog = new EmailVerificationDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_email_verification_requested);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Starts from the window's current attributes, so only width, height and gravity
            // change.
            params.copyFrom(dialog.getWindow().getAttributes());
            // dialog takes three quarters of the screen width
            params.width = AppUtils.getDisplayMetrics(dialog.activity).widthPixels * 3 / 4;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            TextView okayButton = (CustomTextView) dialog.findViewById(R.id.okay_button);
            ((GradientDrawable) okayButton.getBackground()).setCornerRadius(2.0F);
            okayButton.setOnClickListener(new EmailVerificationOkayClickListener(dialog));
            // The dialog is shown only while its activity isn't finishing, while the email is
            // stored and the error cleared either way.
            if (!dialog.activity.isFinishing()) {
                dialog.show();
            }
            activity.emailInputLayout.setError("");
        }else{
            activity.emailEditText.requestFocus();
        }
    }
};
