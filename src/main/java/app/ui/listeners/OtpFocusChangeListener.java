/*
 * Focus listener that asks the presenter to look up an address by pincode, passing both text
 * views. It ignores hasFocus, so both gaining and losing focus trigger it.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.view.CustomTextView;

public final class OtpFocusChangeListener implements View.OnFocusChangeListener {
    public final GstOrderBaseActivity presenter;

    public final CustomTextView otpView;
    public final CustomTextView confirmView;

    public OtpFocusChangeListener(final GstOrderBaseActivity presenter,final CustomTextView otpView, final CustomTextView confirmView) {
        this.presenter = presenter;
        this.otpView = otpView;
        this.confirmView = confirmView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only fill in when a full six-digit code is present and the other field is still empty
        if (otpView.getText().toString().length() == 6 && confirmView.getText().toString().equalsIgnoreCase("")) {
            // The lookup runs again on each focus change while the first field holds six
            // characters and the second is still empty, so switching focus twice can start two
            // lookups.
            presenter.lookupAddressByPincode(otpView, confirmView);
        }
    }
}
