/*
 * Form for adding or editing a store pickup address. createIntent passes the mode and a
 * Parceler-wrapped address. Add mode prefills the name and phone from the store, and edit mode
 * fills every field from the address. A six-character pincode, or a focus change while the city is
 * empty, asks the server for the city through PickupPincodeCallback. Saving is wired to
 * AddPickupAddressClickListener, while isFormValid gives a yes/no check and validateForm gives the
 * first error.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomFontEditText;
import com.melvevia.client.AppClient;
import com.ixneto.store.PickupAddress;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.ui.listeners.AddPickupAddressClickListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PickupPincodeCallback;
import app.ui.listeners.PincodeValidateClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.InputValidator;

import org.parceler.Parcels;

import java.util.HashMap;

public class AddPickupAddressActivity extends BaseActivity {

    public PickupAddress pickupAddress;
    /**
     * Stays true when the intent has no extras, so edit mode needs the extras from createIntent.
     */
    public boolean isAddMode = true;
    public static final int DEFAULT_INT = 0;
    public CustomFontEditText sellerNameField;
    public CustomFontEditText phoneNumberField;
    public CustomFontEditText pinCodeField;
    public CustomFontEditText addressLine1Field;
    public CustomFontEditText addressLine2Field;
    public CustomFontEditText cityField;
    public CustomFontEditText landmarkField;
    public CustomFontEditText stateField;

    public Dialog progressDialog;

    /**
     * In edit mode the address must be non-null and have a non-null status, because onCreate reads
     * them without checks.
     */
    public static Intent createIntent(final Context context, boolean isAdd, PickupAddress pickupAddress) {
        Intent intent = new Intent(context, AddPickupAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", isAdd);
        bundle.putParcelable("pickupaddress", Parcels.wrap(pickupAddress));
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.add_pickup_address);
        progressDialog = AppUtils.createProgressDialog(this);

        if (getIntent().getExtras() != null) {
            pickupAddress = Parcels.unwrap(getIntent().getExtras().getParcelable("pickupaddress"));
            isAddMode = getIntent().getExtras().getBoolean("isAdd");
        }

        String title = getResources().getString(R.string.add_pickup_address);
        if (!isAddMode) {
            title = getResources().getString(R.string.edit_pickup_address_title);
        }

        setupAppToolbar(0, title, R.layout.layout_ab_white_toolbar);
        sellerNameField = findViewById(R.id.firstName);
        phoneNumberField = findViewById(R.id.phoneNumber);
        pinCodeField = findViewById(R.id.pinCode);

        pinCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text starts a lookup only at exactly six characters, e.g. 560001;
                // lengths 1 to 5 or above 6 do nothing, and clearing the field also clears the
                // city.
                if (s != null) {
                    if (!s.toString().equalsIgnoreCase("") && s.toString().length() != 0) {
                        if (s.toString().length() == 6) {
                            fetchPincodeDetails();
                        }
                    } else {
                        cityField.setText("");
                    }
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        pinCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, and skips the lookup once a city is
                // filled in.
                if (pinCodeField.getText().toString().length() == 6) {
                    if (UiUtils.equalsIgnoreCaseFieldText(cityField, "")) {
                        fetchPincodeDetails();
                    }
                }
            }
        });
        addressLine1Field = findViewById(R.id.addressLine1);
        addressLine2Field = findViewById(R.id.addressLine2);
        landmarkField = findViewById(R.id.landmark);
        cityField = findViewById(R.id.cityName);
        cityField.setOnClickListener(new PincodeValidateClickListener(this));
        stateField = findViewById(R.id.state);

        CustomFontCheckBox customFontCheckBox = findViewById(R.id.defaultCheck);

        if (isAddMode) {
            sellerNameField.setText(AppUtils.getStoreName(this));
            phoneNumberField.setText(AppUtils.getStorePhone(this));
        } else {
            sellerNameField.setText(pickupAddress.getPickupSellerName());
            phoneNumberField.setText(pickupAddress.getPickupSellerPhone());
            addressLine1Field.setText(pickupAddress.getPickupAddressLine1());
            addressLine2Field.setText(pickupAddress.getPickupAddressLine2());
            // This setText fires the pincode watcher, so a six-character saved pincode also starts
            // a city lookup; the saved city is set a few lines below.
            pinCodeField.setText(pickupAddress.getPickupPincode());
            if (pickupAddress.getPickupLandmark() != null) {
                landmarkField.setText(pickupAddress.getPickupLandmark());
            } else {
                landmarkField.setText("");
            }
            cityField.setText(pickupAddress.getPickupCity());
            // getStatus must not be null here; a status of default, in any letter case, ticks the
            // default box.
            if (pickupAddress.getStatus().equalsIgnoreCase("default")) {
                customFontCheckBox = findViewById(R.id.defaultCheck);
                customFontCheckBox.setChecked(true);
            }
        }

        findViewById(R.id.btnSave).setOnClickListener(new AddPickupAddressClickListener(this));
        CustomAppCompatImageView backButton = findViewById(R.id.backButton);
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_dark));

        // Passes the personal-data fields to UxCamTracker to be occluded.
        UxCamTracker.occludeSensitiveViews(sellerNameField, phoneNumberField, addressLine1Field,
                addressLine2Field, cityField, landmarkField, stateField, pinCodeField);

        onReturnFromBackground();
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "EDIT_PICKUP_ADDRESS");
            // When the manager is missing, the error is logged and the logEvent call below throws.
            // The catch reports that exception, so the page-view tracking after it is skipped as
            // well.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            // The PAGE_VIEWED event goes only to the CleverTap platform and is named
            // EDIT_PICKUP_ADDRESS in both add and edit mode.
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.logEvent(event);
            // Tracks the page view with the previous label, then sets this page as the action and
            // clears the label.
            pageName = "STORE_ADD_PICKUP_ADDRESS";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public final void fetchPincodeDetails() {
        // Trims the pincode before sending, and passes this activity to the callback so it can
        // fill in the result.
        AppClient.getCityFromPincode(AppUtils.getAuthToken(this), pinCodeField.getText().toString().trim(), new PickupPincodeCallback(this));
    }


    public final boolean isFormValid() {
        return InputValidator.isValidName(this, sellerNameField.getText().toString())
                && ShopUtilsKt.isValidMobileNumber(phoneNumberField.getText().toString().trim())
                && InputValidator.isValidAddressLine(this, addressLine1Field.getText().toString())
                && InputValidator.isValidAddressLine(this, addressLine2Field.getText().toString())
                && !UiUtils.equalsIgnoreCaseFieldText(cityField, "")
                && InputValidator.isValidPincode(this, pinCodeField.getText().toString());
    }

    public final void validateForm() {
        if (!InputValidator.isValidAddressLine(this, addressLine1Field.getText().toString())) {
            addressLine1Field.requestFocus();
            showErrorToast(getString(R.string.ERROR_enterValidAddress));
        } else if (!InputValidator.isValidAddressLine(this, addressLine2Field.getText().toString())) {
            addressLine2Field.requestFocus();
            showErrorToast(getString(R.string.ERROR_enterValidAddress));
        } else if (UiUtils.equalsIgnoreCaseFieldText(cityField, "")) {
            cityField.requestFocus();
            showErrorToast(getString(R.string.ERROR_invalid_city));
        } else if (!InputValidator.isValidPincode(this, pinCodeField.getText().toString())) {
            pinCodeField.requestFocus();
            showErrorToast(getString(R.string.ERROR_enterValidPinCode));
        } else if (!InputValidator.isValidPhoneNumber(this, phoneNumberField.getText().toString())) {
            phoneNumberField.requestFocus();
            showErrorToast(getString(R.string.ERROR_enterValidPhoneNumber));
        } else if (!InputValidator.isValidName(this, sellerNameField.getText().toString())) {
            sellerNameField.requestFocus();
            showErrorToast(getString(R.string.ERROR_enterValidName));
        }
    }
}
