/*
 * Gives focus to the fragment's otpInput view, then toggles the keyboard through AppUtils using
 * the fragment's context.
 */
package app.store.ui;

import app.util.AppUtils;

public class RequestFocusRunnable implements Runnable {
    public final OtpEntryFragment fragment;

    public RequestFocusRunnable(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.otpInput.requestFocus();
        AppUtils.toggleKeyboard(fragment.context);
    }
}
