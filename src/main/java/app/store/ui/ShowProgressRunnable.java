/*
 * When run, makes the ChangePhoneFragment's regenerate-OTP text visible; because it touches a
 * view, it must run on the UI thread.
 */
package app.store.ui;

import android.view.View;

public class ShowProgressRunnable implements Runnable {

    public final ChangePhoneFragment fragment;

    public ShowProgressRunnable(final ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.regenerateOtpText.setVisibility(View.VISIBLE);
    }
}
