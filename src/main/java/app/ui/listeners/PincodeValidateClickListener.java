/*
 * Click handler on the pickup-address form. When UiUtils reports the city field's text as matching
 * an empty string, ignoring case, it moves focus to the pin-code field and shows the invalid
 * pin-code toast; otherwise it does nothing.
 */
package app.ui.listeners;

import android.view.View;

import app.core.bundle.UiUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddPickupAddressActivity;

public final class PincodeValidateClickListener implements View.OnClickListener {

    public final AddPickupAddressActivity activity;

    @Override
    public final void onClick(View view) {
        if (UiUtils.equalsIgnoreCaseFieldText(this.activity.cityField, "")) {
            this.activity.pinCodeField.requestFocus();
            this.activity.showErrorToast(this.activity.getString(R.string.ERROR_enterValidPinCode));
        }
    }

    public PincodeValidateClickListener(AddPickupAddressActivity activity) {
        this.activity = activity;
    }

}
