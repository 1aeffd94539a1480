/*
 * Runnable that sets the phone-number screen's backPressedOnce flag back to false, so the next
 * back press counts as a first press again.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;

public final class EnterPhoneNumberResetRunnable implements Runnable {
    public final ABEnterPhoneNumberActivity activity;

    public EnterPhoneNumberResetRunnable(ABEnterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.backPressedOnce = false;
    }
}
