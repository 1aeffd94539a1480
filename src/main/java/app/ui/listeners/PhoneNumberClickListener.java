/*
 * Submits the entered phone number when the view is clicked, passing false to the activity's
 * submitPhoneNumber.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;

public final class PhoneNumberClickListener implements View.OnClickListener {

    public final ABEnterPhoneNumberActivity activity;

    public PhoneNumberClickListener(ABEnterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.submitPhoneNumber(false);
    }
}
