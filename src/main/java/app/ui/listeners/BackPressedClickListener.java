/*
 * Click handler that makes a view click on the enter-OTP screen act like the system back key by
 * calling that activity's onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABEnterOTPActivity;

public final class BackPressedClickListener implements View.OnClickListener {
    public final ABEnterOTPActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackPressedClickListener(ABEnterOTPActivity abEnterOTPActivity) {
        this.activity = abEnterOTPActivity;
    }
}
