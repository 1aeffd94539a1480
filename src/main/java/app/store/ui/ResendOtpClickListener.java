/*
 * On click, requests a new OTP through the hosting ABEnterOTPActivity, but only while
 * resendAvailable is true, which ResendCountDownTimer.onFinish sets. Otherwise the click is
 * ignored.
 */
package app.store.ui;

import android.view.View;

import com.o1.shop.ui.activity.ABEnterOTPActivity;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final OtpEntryFragment fragment;

    public ResendOtpClickListener(OtpEntryFragment otpEntryFragment) {
        this.fragment = otpEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        OtpEntryFragment otpEntryFragment = this.fragment;
        if (otpEntryFragment.resendAvailable) {
            ABEnterOTPActivity aBEnterOTPActivity = (ABEnterOTPActivity) otpEntryFragment.getActivity();
            // The host activity must be an ABEnterOTPActivity, and its attempt counter is reset
            // before the resend.
            aBEnterOTPActivity.attemptCount = 0;
            aBEnterOTPActivity.resendOtp();
        }
    }
}
