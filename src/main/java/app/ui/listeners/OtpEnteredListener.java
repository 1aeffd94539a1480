/*
 * Fills in the OTP input when a code is read from SMS. It marks the seller OTP flow, hides
 * progress and clears the error text, then writes the code into the OTP fragment's text field and
 * digit boxes.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ABEnterOTPActivity;
import app.store.ui.OtpEntryFragment;
import app.util.SmsCodeReader;

public final class OtpEnteredListener implements SmsCodeReader.SmsCodeListener {
    public final ABEnterOTPActivity activity;

    @Override
    public final void onCodeReceived(String it) {
        this.activity.isSellerOtpFlow = true;
        this.activity.setProgressVisible(false);
        this.activity.showErrorMessage("");
        // A NullPointerException from a missing fragment or field is swallowed, so the code is
        // dropped instead of crashing the screen.
        try {
            OtpEntryFragment fragment = (OtpEntryFragment) this.activity.getInputFieldFragment();
            fragment.otpInput.setText(it);
            fragment.updateDigits(it);
        } catch (NullPointerException ignored) {
        }
        // Input is enabled only when the received code is non-empty.
        if ((this.activity.progressDialogHelper != null)
                && it.length() != 0) {
            ((OtpEntryFragment) this.activity.progressDialogHelper).setInputEnabled(Boolean.valueOf(true));
        }
    }


    public OtpEnteredListener(ABEnterOTPActivity activity) {
        this.activity = activity;
    }
}
