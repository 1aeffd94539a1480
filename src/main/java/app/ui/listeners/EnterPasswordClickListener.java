/*
 * Handles the forward button on the password screen. A non-empty password starts a sign-in call
 * with the stored phone number and the password, and shows the activity's storeBannedDialog while
 * the call runs. An empty password shows the incorrect-password text on the input fragment
 * instead.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterPasswordActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.SignUpResponseCallback;
import app.store.ui.PasswordInputFragment;

public final class EnterPasswordClickListener implements View.OnClickListener {
    public final ABEnterPasswordActivity activity;

    @Override
    public final void onClick(View view) {
        ABEnterPasswordActivity aBEnterPasswordActivity = this.activity;
        if (aBEnterPasswordActivity.enteredPassword.length() > 0) {
            String loginId = aBEnterPasswordActivity.userPhoneNumber;
            String enteredPassword = aBEnterPasswordActivity.enteredPassword;
            // Sign-in is sent only while the forward button is enabled, and making the button
            // unclickable first stops a second tap from queuing another request.
            if (aBEnterPasswordActivity.forwardButton.isEnabled()) {
                aBEnterPasswordActivity.forwardButton.setClickable(false);
                if (!aBEnterPasswordActivity.isFinishing()) {
                    aBEnterPasswordActivity.storeBannedDialog.show();
                }
                SignInCallback signInCallback = new SignInCallback(aBEnterPasswordActivity);
                // The response is handled by SignUpResponseCallback, which wraps a SignInCallback
                // bound to this activity.
                AppClient.getService().signIn("", loginId, enteredPassword).enqueue(new SignUpResponseCallback(signInCallback));
            }
        } else {
            String string = aBEnterPasswordActivity.getResources().getString(R.string.abIncorrectPassword);
            // If the input fragment or its error text is absent, the NullPointerException is
            // swallowed and no message is shown.
            try {
                ((PasswordInputFragment) aBEnterPasswordActivity.getInputFieldFragment()).errorText.setText(string);
            } catch (NullPointerException e) {
            }
        }
    }
    public EnterPasswordClickListener(ABEnterPasswordActivity aBEnterPasswordActivity) {
        this.activity = aBEnterPasswordActivity;
    }
}
