/*
 * Handles the save button of the pickup address form in one of two modes, chosen by
 * activity.isAddMode. In add mode every click first records a "PICKUP_ADDRESS_ADDED" analytics
 * event for CleverTap. If the form is valid, the listener builds a PickupAddress from the form
 * fields and posts it with addPickUpAddress; if not, it calls validateForm. In edit mode it builds
 * the same object with the loaded address's location id and compares it field by field with
 * activity.pickupAddress. It then either closes with a "No changes made" toast or sends
 * updatePickUpAddress. The outcome of each request is handled by the callback given to enqueue.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.melvevia.client.AppClient;
import com.ixneto.store.PickupAddress;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.PickupAddressUpdateCallback;
import app.util.AppUtils;

import java.util.HashMap;

public final class AddPickupAddressClickListener implements View.OnClickListener {
    /**
     * The form fields, mode flag, progress dialog and loaded address are all read from this
     * activity, and the listener keeps no state of its own.
     */
    public final AddPickupAddressActivity activity;

    public AddPickupAddressClickListener(AddPickupAddressActivity addPickupAddressActivity) {
        this.activity = addPickupAddressActivity;
    }

    @Override
    public final void onClick(View view) {
        // The event is tracked before isFormValid is checked, so an add-mode click with an invalid
        // form is still counted.
        if (this.activity.isAddMode) {
            HashMap<String, Object> eventProperties = new HashMap<>();
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PICKUP_ADDRESS_ADDED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            if (this.activity.isFormValid()) {
                PickupAddressCallback pickupAddressCallback;
                String addressLine1 = this.activity.addressLine1Field.getText().toString();
                String addressLine2 = this.activity.addressLine2Field.getText().toString();
                String city = this.activity.cityField.getText().toString();
                String pinCode = this.activity.pinCodeField.getText().toString();
                final PickupAddress pickupAddress = new PickupAddress();
                pickupAddress.setPickupSellerName(this.activity.sellerNameField.getText().toString());
                pickupAddress.setPickupSellerPhone(this.activity.phoneNumberField.getText().toString());
                pickupAddress.setPickupAddressLine1(addressLine1);
                pickupAddress.setPickupAddressLine2(addressLine2);
                pickupAddress.setPickupLandmark(this.activity.landmarkField.getText().toString());
                pickupAddress.setPickupCity(city);
                pickupAddress.setPickupPincode(pinCode);
                // The same store id is sent again as a separate argument of the request, next to
                // the address that carries it.
                pickupAddress.setStoreId(AppUtils.getStoreId(this.activity));
                // A checked box gives status "default" and an unchecked one gives "visible". In
                // edit mode this status is also part of the change check.
                if (((CustomFontCheckBox) this.activity.findViewById(R.id.defaultCheck)).isChecked()) {
                    pickupAddress.setStatus("default");
                } else {
                    pickupAddress.setStatus("visible");
                }
                // The dialog is shown before the asynchronous request is queued, and nothing in
                // this method hides it again.
                this.activity.progressDialog.show();
                pickupAddressCallback = new PickupAddressCallback(this.activity, pickupAddress);
                AppClient.getApiClient().addPickUpAddress(AppUtils.getAuthToken(this.activity), AppUtils.getStoreId(this.activity), pickupAddress).enqueue(new app.api.callbacks.PickupAddressCallback(pickupAddressCallback));
                // Returning here keeps validateForm from running, so it is only reached when the
                // add-mode form is invalid.
                return;
            }
            // For an invalid add-mode form, validateForm is called and no request is sent.
            this.activity.validateForm();
        } else if (this.activity.isFormValid()) {
            PickupAddressCallback3 pickupAddressCallback3;
            String addressLine1 = this.activity.addressLine1Field.getText().toString();
            String addressLine2 = this.activity.addressLine2Field.getText().toString();
            String city = this.activity.cityField.getText().toString();
            String pinCode = this.activity.pinCodeField.getText().toString();
            final PickupAddress pickupAddress2 = new PickupAddress();
            // The id of the loaded address is copied so the update refers to the same record, and
            // the same id is passed as its own argument to updatePickUpAddress.
            pickupAddress2.setPickupLocationId(this.activity.pickupAddress.getPickupLocationId());
            pickupAddress2.setPickupSellerName(this.activity.sellerNameField.getText().toString());
            pickupAddress2.setPickupSellerPhone(this.activity.phoneNumberField.getText().toString());
            pickupAddress2.setPickupAddressLine1(addressLine1);
            pickupAddress2.setPickupAddressLine2(addressLine2);
            pickupAddress2.setPickupLandmark(this.activity.landmarkField.getText().toString());
            pickupAddress2.setPickupCity(city);
            pickupAddress2.setPickupPincode(pinCode);
            pickupAddress2.setStoreId(AppUtils.getStoreId(this.activity));
            if (((CustomFontCheckBox) this.activity.findViewById(R.id.defaultCheck)).isChecked()) {
                pickupAddress2.setStatus("default");
            } else {
                pickupAddress2.setStatus("visible");
            }
            PickupAddress pickupAddress3 = this.activity.pickupAddress;
            // A null landmark on the loaded address is replaced with "" so the equals chain below
            // does not fail on it, and an untouched empty landmark field counts as unchanged. This
            // changes the activity's stored address.
            if (pickupAddress3.getPickupLandmark() == null) {
                pickupAddress3.setPickupLandmark("");
            }
            // Every compared field must be equal for the form to count as unchanged, status
            // included, while the location and store ids are not compared. Example: when only the
            // default box goes from unchecked to checked, status moves from "visible" to "default"
            // and an update is sent.
            if (pickupAddress3.getPickupAddressLine1().equals(pickupAddress2.getPickupAddressLine1()) && pickupAddress3.getPickupAddressLine2().equals(pickupAddress2.getPickupAddressLine2()) && pickupAddress3.getPickupLandmark().equals(pickupAddress2.getPickupLandmark()) && pickupAddress3.getPickupSellerName().equals(pickupAddress2.getPickupSellerName()) && pickupAddress3.getPickupSellerPhone().equals(pickupAddress2.getPickupSellerPhone()) && pickupAddress3.getPickupCity().equals(pickupAddress2.getPickupCity()) && pickupAddress3.getPickupPincode().equals(pickupAddress2.getPickupPincode()) && pickupAddress3.getStatus().equals(pickupAddress2.getStatus())) {
                this.activity.showErrorToast("No changes made");
                // When nothing changed, the screen closes without a request and the progress
                // dialog is never shown.
                this.activity.finish();
                return;
            }
            this.activity.progressDialog.show();
            pickupAddressCallback3 = new PickupAddressCallback3(this.activity, pickupAddress2);
            AppClient.getApiClient().updatePickUpAddress(AppUtils.getAuthToken(this.activity), AppUtils.getStoreId(this.activity), this.activity.pickupAddress.getPickupLocationId(), pickupAddress2).enqueue(new PickupAddressUpdateCallback(pickupAddressCallback3));
        } else {
            // For an invalid edit-mode form, validateForm is called and nothing is sent.
            this.activity.validateForm();
        }
    }
}
