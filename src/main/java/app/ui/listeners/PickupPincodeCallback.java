/*
 * Fills the city field on the pickup address screen from a pincode lookup. Success writes the
 * returned city. An error clears the field and shows the server message in a dialog.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.melvevia.client.AppClient;
import com.ixneto.info.PincodeAvailability;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class PickupPincodeCallback implements AppClient.ApiCallback<PincodeAvailability> {
    public final AddPickupAddressActivity activity;

    public PickupPincodeCallback(AddPickupAddressActivity addPickupAddressActivity) {
        this.activity = addPickupAddressActivity;
    }

    @Override
    public void onError(ApiError apiError) {
        // A null error is ignored, and the field is left as it was.
        if (apiError != null) {
            this.activity.cityField.setText("");
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(PincodeAvailability pincodeAvailability) {
        PincodeAvailability pincodeAvailability2 = pincodeAvailability;
        // A null reply likewise leaves the city unchanged.
        if (pincodeAvailability2 != null) {
            this.activity.cityField.setText(pincodeAvailability2.getCity());
        }
    }
}
