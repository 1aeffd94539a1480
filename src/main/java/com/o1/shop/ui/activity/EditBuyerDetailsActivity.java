/*
 * Shows an order's buyer details in five editable fields so they can be changed. createIntent
 * wraps the order with Parceler together with the flag, and onCreate unwraps both, fills the
 * fields, and copies the same five values into userAddress. The city field and the save button get
 * listeners built around this activity, which gives them its public fields. When the flag is set,
 * every field except the address line is disabled. A page view is logged on creation and again
 * whenever the screen returns from the background.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.ixneto.orders.Order;
import com.ixneto.store.UserAddress;

import app.ui.listeners.BuyerDetailsSaveClickListener;
import app.ui.listeners.EditBuyerCityClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.HashMap;
import org.parceler.Parcels;

public class EditBuyerDetailsActivity extends BaseActivity {
    public CustomFontEditText firstNameField;
    public CustomFontEditText phoneNumberField;
    public CustomFontEditText addressLineField;
    public CustomFontEditText pinCodeField;
    public CustomFontEditText cityField;

    public Dialog progressDialog;


    public Order order;
    public UserAddress userAddress;
    public boolean hideNameAndNumber;

    /**
     * The fetch flag is stored as hideNameAndNumber. The mandatory extra pair is added so
     * BaseActivity receives it the same way as in createMandatoryExtras.
     */
    public static Intent createIntent(Context context, Order storeOrderModel, boolean fetch) {
        Intent intent = new Intent(context, EditBuyerDetailsActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("ordermodel", Parcels.wrap(storeOrderModel));
        args.putBoolean("hideNameAndNumber", fetch);
        args.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        intent.putExtras(args);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.edit_buyers_address);
        progressDialog = AppUtils.createProgressDialog(this);

        if (getIntent().getExtras() != null) {
            // Reverses the Parcels.wrap that createIntent stored under the same "ordermodel" key,
            // and the fields filled below read from this order.
            order = (Order) Parcels.unwrap(getIntent().getExtras().getParcelable("ordermodel"));
            // createIntent merged its bundle into the intent with putExtras, so the flag can be
            // read straight from the intent. The default of false leaves every field enabled.
            hideNameAndNumber = getIntent().getBooleanExtra("hideNameAndNumber", false);
        }

        setupAppToolbar(0, getResources().getString(R.string.edit_pickup_address), R.layout.layout_top_bar_normal);

        firstNameField = (CustomFontEditText) findViewById(R.id.firstName);
        phoneNumberField = (CustomFontEditText) findViewById(R.id.phoneNumber);
        pinCodeField = (CustomFontEditText) findViewById(R.id.pinCode);
        addressLineField = (CustomFontEditText) findViewById(R.id.addressLine);
        cityField = (CustomFontEditText) findViewById(R.id.cityName);
        // Both listeners receive this activity instance rather than single values, so they work on
        // its public fields and on userAddress.
        cityField.setOnClickListener(new EditBuyerCityClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new BuyerDetailsSaveClickListener(this));

        firstNameField.setText(order.getOrderCustomerName());
        phoneNumberField.setText(order.getOrderCustomerPhone());
        addressLineField.setText(order.getOrderCustomerAddress());
        pinCodeField.setText(order.getOrderCustomerPincode());
        cityField.setText(order.getOrderCustomerCity());
        // userAddress starts as a copy of the order's customer values. It is separate from the
        // text fields, so typing in a field does not change it by itself.
        userAddress = new UserAddress();
        userAddress.setUserName(order.getOrderCustomerName());
        userAddress.setUserMobileNumber(order.getOrderCustomerPhone());
        userAddress.setUserAddress(order.getOrderCustomerAddress());
        userAddress.setUserCity(order.getOrderCustomerCity());
        userAddress.setUserPincode(order.getOrderCustomerPincode());

        // addressLineField is not in this list, so the street address stays editable even when the
        // other four fields are locked.
        if(hideNameAndNumber) {
            firstNameField.setEnabled(false);
            phoneNumberField.setEnabled(false);
            pinCodeField.setEnabled(false);
            cityField.setEnabled(false);
        }

        // Called here so that the first opening logs a page view, and not only a later return from
        // the background.
        onReturnFromBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "STORE_ORDER_DETAILS_EDIT_BUYER";
            pendingParams = new HashMap<>();
            // trackPageView receives the label left by the previous screen. Only after that is the
            // action set to this page and the label cleared for the next one.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
