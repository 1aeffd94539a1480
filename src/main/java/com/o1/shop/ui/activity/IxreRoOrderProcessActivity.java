/*
 * Collects everything a direct-ship order needs (customer details, a pickup address, an RTO
 * address, a product name and a price), then submits it to the API. onClick opens child screens
 * with request codes: 101 or 105 for pickup, 109 or 107 for RTO, and 108 for the customer.
 * onActivityResult stores what they return in the matching field and redraws that card.
 * clearDeletedPickupAddresses then drops any selection whose id is in AppUtils' deleted-id list.
 * The Ship Now button checks all five inputs. It either enqueues the order with the button
 * disabled or shakes the first card that is missing.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melvevia.client.AppClient;
import com.ixneto.ShippingAddressRequestModel;
import com.ixneto.orders.IxreRo;
import com.ixneto.store.PickupAddress;

import app.core.bundle.UiUtils;
import app.api.callbacks.OrderCallback;
import app.ui.listeners.ClearOrderClickListener;
import app.ui.listeners.IxreRoOrderClickListener;
import app.ui.listeners.IxreRoPickupCallback;
import app.ui.listeners.OpenGstDetailsClickListener;
import app.ui.listeners.OrderPlacedCallback;
import app.ui.listeners.ProductNameWatcher;
import app.ui.listeners.ProductPriceWatcher;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.analytics.UxCamTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

public class IxreRoOrderProcessActivity extends BaseActivity implements View.OnClickListener {


    public RelativeLayout customerDetailView;
    public CustomTextView editCustomerAddressView;
    public CustomTextView customerNameView;
    public CustomTextView customerPhoneView;
    public CustomTextView customerEmailView;
    public CustomTextView customerAddressView;

    public RelativeLayout pickupAddressLayout;
    public CustomTextView addSelectRtoAddressView;
    public CustomTextView pickupAddressView;
    public CustomTextView sellerRtoAddressView;
    public CustomTextView editButtonView;
    public CustomTextView warningTextView;
    public CustomTextView addressEditView;
    public CustomFontEditText productNameEdit;
    public CustomTextView ixreRoGstValidationView;

    public CustomFontEditText productPriceEdit;
    public CustomTextView productPriceErrorView;
    public CustomTextView productNameErrorView;
    public CustomFontButton shipNowButton;

    public CustomFontRadioButton sameAsPickupRadioButton;
    public CustomFontRadioButton differentAddressRadioButton;
    public CustomFontRadioButton codRadioButton;


    /**
     * Read once in onCreate from the "GST_STATUS" preference, and it decides whether the GST
     * banner is shown.
     */
    public String gstStatus;
    public PickupAddress pickupAddress;
    public PickupAddress rtoAddress;
    /**
     * Set only by the result of request 108, and its getUserLocationId becomes the order's address
     * id when shipping.
     */
    public ShippingAddressRequestModel customerAddressModel;
    /**
     * Passed to PickupAddressActivity when either chooser opens. Here it is only created empty;
     * IxreRoPickupCallback, created in onCreate with this activity, is the part that has access to
     * it.
     */
    public List<PickupAddress> pickupAddresses = new ArrayList<>();

    /**
     * Both the pickup and the RTO selection are compared against every deleted id. So one deleted
     * address that is used for both roles clears both cards. The null checks inside the loop skip
     * a selection that an earlier id in the same pass has already cleared.
     */
    public final void clearDeletedPickupAddresses() {
        if (AppUtils.getDeletedAddressIds(this).size() > 0) {
            for (Long id : AppUtils.getDeletedAddressIds(this)) {
                if (pickupAddress != null) {
                    // A match sets the field to null and also redraws the card in its empty state,
                    // so the field and the view change together.
                    if (id == pickupAddress.getPickupLocationId()) {
                        pickupAddress = null;
                        updatePickupAddressView(null);
                    }
                }
                if (rtoAddress != null) {
                    if (id == rtoAddress.getPickupLocationId()) {
                        rtoAddress = null;
                        updateRtoAddressView(null);
                    }
                }
            }
        }
    }

    /**
     * Takes the address to draw as a parameter, which may differ from the pickupAddress field;
     * callers pass either the field or null. A non-null address shows the card, and the edit label
     * switches to the change text.
     */
    public final void updatePickupAddressView(PickupAddress pickupAddress) {
        if (pickupAddress != null) {
            pickupAddressLayout.setVisibility(View.VISIBLE);
            addressEditView.setText(getResources().getString(R.string.change_address));
            UxCamTracker.occludeSensitiveViews(pickupAddressView);
            String address = "";
            if (pickupAddress.getPickupAddressLine1() != null) {
                address = pickupAddress.getPickupAddressLine1() + ", " + pickupAddress.getPickupAddressLine2()
                        + ", " + pickupAddress.getPickupCity();
            }

            // The pincode is appended to a builder seeded with address and ", ". When the pincode
            // is null, the text is only address.
            String total = pickupAddress.getPickupPincode() != null
                    ? UiUtils.concatTwoStringsBuilder(address, ", ").append(pickupAddress.getPickupPincode()).toString()
                    : address;
            pickupAddressView.setText(total);
        } else {
            // With no address, the card is hidden and the label offers to add one. This matches
            // onClick, which opens the add screen (105) rather than the chooser whenever
            // pickupAddress is null.
            pickupAddressLayout.setVisibility(View.GONE);
            addressEditView.setText(getResources().getString(R.string.add_pickup_address));
        }
    }

    /**
     * Works like updatePickupAddressView, but it toggles between the add/select prompt and the RTO
     * text with its edit button. The warning text is made visible in both branches.
     */
    public final void updateRtoAddressView(PickupAddress pickupAddress) {
        if (pickupAddress != null) {
            addSelectRtoAddressView.setVisibility(View.GONE);
            sellerRtoAddressView.setVisibility(View.VISIBLE);
            editButtonView.setVisibility(View.VISIBLE);
            warningTextView.setVisibility(View.VISIBLE);
            String address = "";
            if (pickupAddress.getPickupAddressLine1() != null)
                address = pickupAddress.getPickupAddressLine1() + ", " + pickupAddress.getPickupAddressLine2()
                        + ", " + pickupAddress.getPickupCity();
            String total = pickupAddress.getPickupPincode() != null
                    ? UiUtils.concatTwoStringsBuilder(address, ", ").append(pickupAddress.getPickupPincode()).toString()
                    : address;

            sellerRtoAddressView.setText(total);
        } else {
            // With no RTO address the prompt comes back, and onClick then sends a tap on it to the
            // add screen (107).
            addSelectRtoAddressView.setVisibility(View.VISIBLE);
            sellerRtoAddressView.setVisibility(View.GONE);
            editButtonView.setVisibility(View.GONE);
            warningTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case writes one selection field and redraws its card. The add, RTO-add and chooser
        // cases also call clearDeletedPickupAddresses afterwards.
        switch (requestCode) {
            // a newly added pickup address
            case 105:
            // 105 has no body of its own and falls through, so both codes store the returned
            // address as the pickup selection.
            case 106: {
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    PickupAddress address = new PickupAddress();
                    // The add screen returns the address wrapped by Parceler, under a key taken
                    // from a string resource rather than a literal.
                    Parcelable addressParcel = data.getExtras().getParcelable(this.getString(R.string.pick_up_address));
                    address = (PickupAddress) Parcels.unwrap(addressParcel);

                    // A location id of 0 is treated as an address that was not saved, and the
                    // current selection is kept.
                    if (address != null && address.getPickupLocationId() != 0) {
                        pickupAddress = address;
                        updatePickupAddressView(address);
                        // Runs after the new selection is stored, so it is checked against the
                        // deleted-id list like any older one.
                        clearDeletedPickupAddresses();
                    }
                }
                break;
            }

            // a newly added RTO address
            case 107: {
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    PickupAddress address = new PickupAddress();
                    Parcelable addressParcel = data.getExtras().getParcelable(this.getString(R.string.pick_up_address));
                    address = (PickupAddress) Parcels.unwrap(addressParcel);
                    // Same id-of-0 rule as the pickup case, but the result goes to rtoAddress and
                    // the RTO card.
                    if (address != null && address.getPickupLocationId() != 0) {
                        rtoAddress = address;
                        updateRtoAddressView(address);
                        clearDeletedPickupAddresses();
                    }
                }
                break;
            }
            // customer details chosen
            case 108: {
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    ShippingAddressRequestModel shippingAddressRequestModel = (ShippingAddressRequestModel) UiUtils.
                            getParcelableExtraValue(data, "UserDetails");
                    if (shippingAddressRequestModel != null) {
                        customerAddressModel = shippingAddressRequestModel;
                        customerDetailView.setVisibility(View.VISIBLE);
                        customerNameView.setText(shippingAddressRequestModel.getUserName());
                        customerPhoneView.setText(shippingAddressRequestModel.getUserMobileNumber());
                        // A null address becomes "" so that the isEmpty test below is safe.
                        String address = shippingAddressRequestModel.getUserAddress() == null ? "" :
                                shippingAddressRequestModel.getUserAddress();
                        // City and pincode are added only when a street address exists. For
                        // example, "12 Main St", "Pune" and "411001" give "12 Main St\nPune,
                        // 411001". An empty street address leaves the whole text empty.
                        if (!address.isEmpty()) {
                            address = UiUtils.concatTwoStringsBuilder(address, "\n").
                                    append(shippingAddressRequestModel.getUserCity()).append(", ").
                                    append(shippingAddressRequestModel.getUserPincode()).toString();
                        }
                        customerAddressView.setText(address);
                        UxCamTracker.occludeSensitiveViews(customerPhoneView, customerAddressView);
                        // After the first choice, the link text changes from choosing details to
                        // changing them. This case does not call clearDeletedPickupAddresses.
                        editCustomerAddressView.setText(getResources().getString(R.string.change_customer_details));
                    }
                }
            }
            break;
            // pickup address chosen from the list
            case 101: {
                // Unlike the add cases, an OK result stores the "pickup_address" extra as it is,
                // and a null value there hides the card through updatePickupAddressView.
                if (data != null && data.getExtras() != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        pickupAddress = (PickupAddress) UiUtils.getParcelableExtraValue(
                                data, "pickup_address");
                        updatePickupAddressView(pickupAddress);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        // A "count" of 0, which is also the default when the extra is absent,
                        // hides the pickup card and resets the label. The pickupAddress field is
                        // not changed here.
                        if (data.getIntExtra("count", 0) == 0) {
                            updatePickupAddressView(null);
                        } else {
                            if (data.getExtras() != null) {
                                if (pickupAddress != null) {
                                    // A cancelled chooser with a non-zero count redraws the
                                    // existing selection, but only when a non-empty "list" extra
                                    // came back.
                                    List addresses = (List)
                                            UiUtils.getParcelableExtraValue(data, "list");
                                    if (addresses != null && addresses.size() > 0)
                                        updatePickupAddressView(pickupAddress);
                                }
                            }
                        }
                    }
                }
                // Outside the data check, so deleted ids are applied even when the chooser
                // returned no data at all.
                clearDeletedPickupAddresses();
            }
            break;

            // RTO address chosen from the list
            case 109: {
                if (data != null && data.getExtras() != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        rtoAddress = (PickupAddress) UiUtils.getParcelableExtraValue(
                                data, "pickup_address");
                        updateRtoAddressView(rtoAddress);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        if (data.getIntExtra("count", 0) == 0) {
                            updateRtoAddressView(null);
                        } else {
                            if (data.getExtras() != null) {
                                if (rtoAddress != null) {
                                    List addresses = (List)
                                            UiUtils.getParcelableExtraValue(data, "list");
                                    if (addresses != null && addresses.size() > 0)
                                        updateRtoAddressView(rtoAddress);
                                }
                            }
                        }
                    }
                }
                clearDeletedPickupAddresses();
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addSelectRtoAddressText: {
                // An existing RTO selection opens the chooser over pickupAddresses (result 109).
                // Without one, the add screen opens (result 107).
                if (rtoAddress != null) {
                    startActivityForResult(PickupAddressActivity.createIntent(IxreRoOrderProcessActivity.this,
                            pickupAddresses, null, 0), 109);
                } else {
                    startActivityForResult(AddPickupAddressActivity.
                            createIntent(IxreRoOrderProcessActivity.this, true, null),
                            107);
                }
            }
            break;

            case R.id.addressEdit: {
                // Same choice for pickup: chooser with result 101 when a pickup address is set,
                // add screen with result 105 when none is.
                if (pickupAddress != null) {
                    startActivityForResult(PickupAddressActivity.createIntent(IxreRoOrderProcessActivity.this,
                            pickupAddresses, null, 0), 101);
                } else {
                    startActivityForResult(AddPickupAddressActivity.
                            createIntent(IxreRoOrderProcessActivity.this, true, null),
                            105);
                }
            }
            break;

            case R.id.editCustomerAddress: {
                Intent intent = new Intent(this, BuyerAddressIxreRoActivity.class);
                // BuyerAddressIxreRoActivity gets only the mandatory extras pair, and its answer
                // arrives as request 108.
                intent.putExtras(BaseActivity.createMandatoryExtras());
                startActivityForResult(intent, 108);
            }
            break;

            case R.id.btn_ship_now: {
                boolean shouldShipNow = false;
                // Each of the five inputs must be present. Name and price only have to be
                // non-empty strings, so a single space passes this check.
                if (pickupAddress == null || rtoAddress == null || customerAddressModel == null ||
                        productNameEdit == null || (productNameEdit.getText().toString().equals(""))
                        || productPriceEdit == null || productPriceEdit.getText().toString().equals("")) {
                    shouldShipNow = false;
                } else {
                    shouldShipNow = true;
                }

                if (shouldShipNow) {

                    IxreRo ship = new IxreRo();
                    // The request carries the customer's location id, the product name, the parsed
                    // price and the payment mode.
                    ship.setOrderAddressId(customerAddressModel.getUserLocationId());
                    ship.setProductName(productNameEdit.getText().toString());
                    // The price text is converted with AppUtils.parseBigDecimal, and nothing else
                    // about the number is checked here.
                    ship.setProductPrice(AppUtils.parseBigDecimal(productPriceEdit.getText().toString()));
                    // Any state other than the COD radio being checked, including the other radio
                    // or neither one, sends "selfcollection".
                    if (codRadioButton.isChecked())
                        ship.setOrderPaymentMode("cod");
                    else
                        ship.setOrderPaymentMode("selfcollection");

                    // The request is queued asynchronously. The button stays disabled until it
                    // comes back, so repeated taps enqueue one order.
                    shipNowButton.setEnabled(false);
                    long storeId = AppUtils.getStoreId(this);
                    // OrderPlacedCallback receives this activity and is wrapped in OrderCallback,
                    // which is the callback given to enqueue.
                    OrderPlacedCallback orderPlacedCallback = new OrderPlacedCallback(this);
                    AppClient.getApiClient().directShippingProcessOrder(storeId, ship).
                            enqueue(new OrderCallback(orderPlacedCallback));

                } else {
                    // The same shake animation goes to whichever card fails first.
                    Animation animation;
                    animation = AnimationUtils.loadAnimation(this, R.anim.shake_it);
                    // The order here is customer, pickup, RTO, name, then price, and only the
                    // first missing one is reported. For example, with both pickup and name
                    // missing, only the pickup card shakes.
                    if (customerAddressModel == null) {
                        findViewById(R.id.customer_card).startAnimation(animation);
                        AppUtils.showShortGreyToast(this, "Please choose a valid customer detail to proceed!");
                    } else if (pickupAddress == null) {
                        findViewById(R.id.pickup_card).startAnimation(animation);
                        AppUtils.showShortGreyToast(this, "Please choose a valid pickup address to proceed!");
                    } else if (rtoAddress == null) {
                        findViewById(R.id.rto_address_card).startAnimation(animation);
                        AppUtils.showShortGreyToast(this, getString(R.string.select_valid_rto_address));

                    } else if (productNameEdit == null || productNameEdit.getText().toString().equals("")) {
                        findViewById(R.id.product_name).startAnimation(animation);
                        AppUtils.showShortGreyToast(this, "Please enter a valid product name to proceed!");
                        // The name and price errors also make their inline error text visible. The
                        // card errors only shake and show a toast.
                        productNameErrorView.setVisibility(View.VISIBLE);
                    } else if (productPriceEdit == null || productPriceEdit.getText().toString().equals("")) {
                        findViewById(R.id.product_price).startAnimation(animation);
                        AppUtils.showShortGreyToast(this, "Please enter a valid product price to proceed!");
                        productPriceErrorView.setVisibility(View.VISIBLE);
                    }

                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before any findViewById call below, because those lookups search this
        // layout.
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_direct_ship_order_process);

        setupAppToolbar(0, getResources().getString(R.string.direct_ship),
                R.layout.layout_top_bar_order);

        /*set customer details fields */
        customerDetailView = (RelativeLayout) findViewById(R.id.orderCustomerDetailView);
        editCustomerAddressView = (CustomTextView) findViewById(R.id.editCustomerAddress);
        editCustomerAddressView.setOnClickListener(this);
        customerNameView = (CustomTextView) findViewById(R.id.orderCustomerName);
        customerPhoneView = (CustomTextView) findViewById(R.id.orderCustomerPhone);
        customerEmailView = (CustomTextView) findViewById(R.id.orderCustomerEmail);
        customerAddressView = (CustomTextView) findViewById(R.id.orderCustomerAddress);
        CustomFontButton copyCustomerDetailsView =
                (CustomFontButton) findViewById(R.id.copyPackageDetailsButton);
        RoundedImageView callCustomerView = (RoundedImageView) findViewById(R.id.ic_call_customer);
        RoundedImageView whatsAppCustomerView = (RoundedImageView) findViewById(R.id.ic_whatsapp_customer);
        RoundedImageView smsCustomerView = (RoundedImageView) findViewById(R.id.ic_sms_customer);
        RoundedImageView mailCustomerView = (RoundedImageView) findViewById(R.id.ic_mail_customer);

        /* Fields related to rto*/
        addSelectRtoAddressView = (CustomTextView) findViewById(R.id.addSelectRtoAddressText);
        addSelectRtoAddressView.setOnClickListener(this);
        sellerRtoAddressView = (CustomTextView) findViewById(R.id.sellerRtoAddress);
        editButtonView = (CustomTextView) findViewById(R.id.editButton);
        warningTextView = (CustomTextView) findViewById(R.id.text_view_warning);

        sameAsPickupRadioButton = (CustomFontRadioButton) findViewById(R.id.radio_same_as_pickup_address);
        differentAddressRadioButton = (CustomFontRadioButton) findViewById(R.id.radio_different_address);
        // The two RTO radio buttons get different listeners, and each listener is built around
        // this activity.
        sameAsPickupRadioButton.setOnClickListener(new IxreRoOrderClickListener(this));
        differentAddressRadioButton.setOnClickListener(new ClearOrderClickListener(this));

        /*set pickup address fields */
        pickupAddressLayout = (RelativeLayout) findViewById(R.id.sellerCurrentPickupAddressLayout);
        pickupAddressView = (CustomTextView) findViewById(R.id.sellerCurrentPickupAddress);
        addressEditView = (CustomTextView) findViewById(R.id.addressEdit);
        addressEditView.setOnClickListener(this);

        /*set package info fields */
        productNameEdit = (CustomFontEditText) findViewById(R.id.product_name_edit);
        // The watchers receive the activity, so they can reach the error views and fields declared
        // above.
        productNameEdit.addTextChangedListener(new ProductNameWatcher(this));
        productPriceEdit = (CustomFontEditText) findViewById(R.id.product_price_edit);
        productPriceEdit.addTextChangedListener(new ProductPriceWatcher(this));
        productPriceErrorView = (CustomTextView) findViewById(R.id.product_price_error);
        productNameErrorView = (CustomTextView) findViewById(R.id.product_name_error);
        codRadioButton = (CustomFontRadioButton) findViewById(R.id.radio_cod);
        CustomFontRadioButton dtsRadioButton = (CustomFontRadioButton) findViewById(R.id.radio_dts);

        ixreRoGstValidationView = (CustomTextView) findViewById(R.id.ixreRoGSTValidation);

        shipNowButton = (CustomFontButton) findViewById(R.id.btn_ship_now);
        shipNowButton.setOnClickListener(this);

        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // The default of "" means a missing preference counts as not active, so the GST banner is
        // shown.
        gstStatus = appPreferences.preferences.getString("GST_STATUS", "");

        // equalsIgnoreCase accepts "ACTIVE" in any letter case, which hides the banner.
        if (gstStatus.equalsIgnoreCase("ACTIVE")) {
            if (ixreRoGstValidationView.getVisibility() != View.GONE) {
                ixreRoGstValidationView.setVisibility(View.GONE);
            }

        } else {

            if (ixreRoGstValidationView.getVisibility() != View.VISIBLE) {
                ixreRoGstValidationView.setVisibility(View.VISIBLE);
                // The banner's click listener is attached only in the branch that makes it
                // visible.
                ixreRoGstValidationView.setOnClickListener(new OpenGstDetailsClickListener(this));
            }

        }

        // Marks the customer contact views, the pickup address and the price field to be hidden by
        // UxCamTracker.
        UxCamTracker.occludeSensitiveViews(customerEmailView, customerAddressView, customerPhoneView,
                pickupAddressView, productPriceEdit);

        // Fetches the store's pickup addresses asynchronously. IxreRoPickupCallback receives
        // the result.
        AppClient.getPickUpAddresses(AppUtils.getStoreId(this),
                new IxreRoPickupCallback(this));

        // Called here so the first opening is logged, not only a later return from the background.
        onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "DIRECT_SHIP_ORDER_PROCESS";
            pendingParams = new HashMap<>();
            // A sub-page name goes into the parameters only when it is non-empty.
            if (subPageName != null && !subPageName.isEmpty())
                pendingParams.put("SUB_PAGE_NAME", subPageName);
            // trackPageView uses the label left by the previous screen. Only after that does the
            // label become this screen's subPageName.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}
