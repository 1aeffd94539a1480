/*
 * Validates the shipping time entered in a dialog. When the input is valid, it moves the sub-order
 * to pending shipment with that time and closes the dialog. Invalid input keeps the dialog open,
 * focuses the field and shows an error toast.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.o1.shop.ui.view.CustomFontEditText;

public class ShippingTimeClickListener implements View.OnClickListener {

    private final SubOrderDetailActivity activity;
    private final CustomFontEditText shippingTimeInput;
    private final RadioGroup shippingUnitGroup;
    private final Dialog dialog;

    public ShippingTimeClickListener(SubOrderDetailActivity activity, CustomFontEditText shippingTimeInput, RadioGroup shippingUnitGroup, Dialog dialog) {
        this.activity = activity;
        this.shippingTimeInput = shippingTimeInput;
        this.shippingUnitGroup = shippingUnitGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String timeUnderString = shippingTimeInput.getText().toString();
        int checkId = shippingUnitGroup.getCheckedRadioButtonId();

        boolean isValid = false;
        // An empty, non-numeric or out of range field fails here and shows the
        // message.
        if (!timeUnderString.equalsIgnoreCase("") && isPositiveInt(timeUnderString)) {
            isValid = true;
        } else {
            shippingTimeInput.requestFocus();
            activity.showErrorToast("Please enter a valid shipping time");
        }

        if (isValid) {

            // Parsing cannot fail here, because isPositiveInt has already accepted the same text
            // as an int above 0.
            long shippingTimeLong = Long.parseLong(shippingTimeInput.getText().toString());

            // With the days button checked, the value is multiplied by 24, so 3 becomes 72. Any
            // other checked button passes the number unchanged.
            if (shippingUnitGroup.getCheckedRadioButtonId() == R.id.days) {
                shippingTimeLong = shippingTimeLong * 24;
            }

            activity.updateSuborderStatus("pendingshipment", "", "", shippingTimeLong);
            // The dialog is dismissed only after the update call, and only for valid input.
            dialog.dismiss();
        }

    }

    /**
     * Accepts only text that Integer.parseInt reads as above 0. "0", "-2", "abc" and "2147483648"
     * all fail, while "12" passes.
     */
    private static boolean isPositiveInt(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
