/*
 * Watches a text field of the profile edit screen and, on every change, clears the email error and
 * updates the verification view.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.o1.shop.ui.activity.UserProfileEditActivity;

import app.factory.ShopUtilsKt;

public class UserProfileTextWatcher implements TextWatcher {

    public final UserProfileLoadCallback host;

    public UserProfileTextWatcher(UserProfileLoadCallback host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        host.activity.emailInputLayout.setError("");
        // Blank or empty text marks the state INVALID. Any other text marks it CHANGED, even if it
        // matches the saved value.
        if (ShopUtilsKt.isNullOrBlankString(String.valueOf(s))) {
            host.activity.updateVerificationView(UserProfileEditActivity.VerificationState.INVALID);
        } else {
            host.activity.updateVerificationView(UserProfileEditActivity.VerificationState.CHANGED);
        }
    }
}
