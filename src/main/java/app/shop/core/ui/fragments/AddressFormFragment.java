/*
 * Form fragment that fills its fields from the address being edited, checks them, and sends either
 * a new-address or an update request. The edited address lives on the host activity's
 * shippingAddressRequest, so editedAddress reads it on every call, and a successful save clears
 * it. The host must be a BuyerAddressIxreRoActivity that also implements QuantityCallback, or the
 * casts throw. Validation sits in isFormValid and is not called by either save method, which both
 * build their request from the trimmed field text.
 */
package app.shop.core.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melvevia.client.AppClient;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.BuyerAddressIxreRoActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.ixneto.ShippingAddressRequestModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.ResponseCallback;
import app.callbacks.QuantityCallback;
import app.store.ui.BaseListFragment;
import app.store.ui.SaveAddressClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * The customer address form of the direct shipment flow: a new address, or the one picked for
 * editing (BuyerAddressIxreRoActivity.shippingAddressRequest). Save (SaveAddressClickListener)
 * stores it in the seller's customer addresses and returns to the address list.
 */
public class AddressFormFragment extends BaseListFragment {

    public CustomFontEditText nameField;
    public CustomFontEditText phoneField;
    public CustomFontEditText addressLine1Field;
    public CustomFontEditText addressLine2Field;
    public CustomFontEditText landmarkField;
    public CustomFontEditText pincodeField;
    public CustomFontEditText cityField;
    public QuantityCallback host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host goes back to the address list (210) once an address is saved.
        host = (QuantityCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a save answer that arrives later finds no host;
        // AddressSavedCallback checks for null.
        host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_form, container, false);
        nameField = view.findViewById(R.id.firstName);
        phoneField = view.findViewById(R.id.phoneNumber);
        addressLine1Field = view.findViewById(R.id.addressLine1);
        addressLine2Field = view.findViewById(R.id.addressLine2);
        landmarkField = view.findViewById(R.id.landmark);
        pincodeField = view.findViewById(R.id.pinCode);
        cityField = view.findViewById(R.id.cityName);
        Button saveButton = view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new SaveAddressClickListener(this));
        // Only an edit pre-fills the form; for a new address the fields stay as the layout
        // inflated them.
        ShippingAddressRequestModel address = editedAddress();
        if (address != null) {
            nameField.setText(address.getUserName());
            phoneField.setText(address.getUserMobileNumber());
            addressLine1Field.setText(address.getUserAddress());
            addressLine2Field.setText(address.getUserAddressLine2());
            landmarkField.setText(address.getUserAddressLandmark());
            pincodeField.setText(address.getUserPincode());
            cityField.setText(address.getUserCity());
        }
        return view;
    }

    /**
     * The address being edited, or null when a new one is added.
     */
    public final ShippingAddressRequestModel editedAddress() {
        // Throws ClassCastException on any other host; a null host activity throws
        // NullPointerException.
        return ((BuyerAddressIxreRoActivity) getHostActivity()).shippingAddressRequest;
    }

    /**
     * Name, address line, city, a 10 digit phone number and a 6 digit pincode are required; each
     * missing one is marked on its field.
     */
    public final boolean isFormValid() {
        // Uses &= rather than && so every check runs and every failing field gets its error at
        // once; an empty name and an empty city give two errors and false.
        boolean valid = checkRequired(nameField);
        valid &= checkRequired(addressLine1Field);
        valid &= checkRequired(cityField);
        // Only the trimmed length is checked: 9 or 11 characters fail, exactly 10 pass.
        if (text(phoneField).length() != 10) {
            phoneField.setError(getString(R.string.address_form_phone_error));
            valid = false;
        }
        // Same rule with exactly 6 characters.
        if (text(pincodeField).length() != 6) {
            pincodeField.setError(getString(R.string.address_form_pincode_error));
            valid = false;
        }
        return valid;
    }

    private boolean checkRequired(EditText field) {
        if (text(field).isEmpty()) {
            field.setError(getString(R.string.address_form_required));
            return false;
        }
        return true;
    }

    /**
     * Trimming here means saved values never carry outer spaces and a field of only spaces counts
     * as empty.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Builds a fresh model holding only the form's seven fields; the location id and the default
     * flag stay unset, and updateAddress copies them from the edited address.
     */
    private ShippingAddressRequestModel formAddress() {
        ShippingAddressRequestModel address = new ShippingAddressRequestModel();
        address.setUserName(text(nameField));
        address.setUserMobileNumber(text(phoneField));
        address.setUserAddress(text(addressLine1Field));
        address.setUserAddressLine2(text(addressLine2Field));
        address.setUserAddressLandmark(text(landmarkField));
        address.setUserPincode(text(pincodeField));
        address.setUserCity(text(cityField));
        return address;
    }

    /**
     * Keyed by the user id rather than a store id; the fields are sent as they are, without
     * validation here.
     */
    public final void saveNewAddress() {
        String authToken = AppUtils.getAuthToken(getHostActivity());
        long userId = AppUtils.getUserId(getHostActivity());
        AppClient.getApiClient().addNewShippingAddress(authToken, userId, formAddress())
                .enqueue(new ResponseCallback(new AddressSavedCallback()));
    }

    /**
     * Saves the form over the address being edited (same location id).
     */
    public final void updateAddress() {
        ShippingAddressRequestModel address = formAddress();
        // Requires an edited address: in an add flow editedAddress returns null and this line
        // throws.
        address.setUserLocationId(editedAddress().getUserLocationId());
        address.setIsDefault(editedAddress().getIsDefault());
        String authToken = AppUtils.getAuthToken(getHostActivity());
        long userId = AppUtils.getUserId(getHostActivity());
        // The location id is sent both as its own argument and inside the body.
        AppClient.getApiClient().updateShippingAddress(authToken, userId, address.getUserLocationId(), address)
                .enqueue(new ResponseCallback(new AddressSavedCallback()));
    }

    /**
     * Back to the address list, which loads the saved address; an error stays on the form.
     */
    private final class AddressSavedCallback implements AppClient.ApiCallback {
        @Override
        public void onSuccess(Object response) {
            // A detached fragment skips both steps, leaving the edited address set on the
            // activity; otherwise it is cleared before the host is told, so the list and any next
            // form find no edited address.
            if (host != null) {
                ((BuyerAddressIxreRoActivity) getHostActivity()).shippingAddressRequest = null;
                host.onQuantityChanged(210, 0);
            }
        }

        @Override
        public void onError(ApiError error) {
            // The form keeps its input, so it can be corrected and saved again.
            showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void trackScreen() {
        try {
            // pageName and trackingParams are inherited fields; each call replaces the params with
            // an empty map.
            pageName = "BUYER_ADDRESS_FORM_DIRECT_SHIP_ORDER_PROCESS";
            trackingParams = new java.util.HashMap<>();
            // The label left from before is sent with this page view and then cleared once this
            // page becomes the current action.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            // Tracking errors are only reported, never shown.
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
