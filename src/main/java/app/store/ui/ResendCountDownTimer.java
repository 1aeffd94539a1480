/*
 * Counts down to when an OTP can be resent, writing the remaining seconds into the fragment's
 * resendView on each tick. At the end it turns that view into a bold resend label and sets
 * resendAvailable, which ResendOtpClickListener checks.
 */
package app.store.ui;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;

import com.o1.dash101.R;

public class ResendCountDownTimer extends CountDownTimer {

    public final OtpEntryFragment fragment;

    public ResendCountDownTimer(OtpEntryFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(final long millisUntilFinished) {

        final Resources res = fragment.getResources();
        // Seconds are truncated and zero-padded, so 9500 ms shows as 09.
        final int seconds = (int) (millisUntilFinished / 1000);
        final String time = String.format("%02d", seconds);

        fragment.resendView.setText(String.format(res.getString(R.string.abResendOTP), time));
    }

    @Override
    public void onFinish() {

        //show the resend Button
        fragment.resendAvailable = true;
        fragment.resendView.setText(R.string.resend_otp);
        fragment.resendView.setAllCaps(true);
        fragment.resendView.setTypeface(Typeface.DEFAULT_BOLD);
        fragment.resendView.setTextColor(fragment.getResources().getColor(R.color.bright_blue));
    }
}
