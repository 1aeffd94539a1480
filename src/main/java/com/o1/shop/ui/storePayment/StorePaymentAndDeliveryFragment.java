/*
 * Runs the store settings screen for payment and delivery. onCreateView inflates the layout and
 * fills the checkboxes, radio groups and amount fields from the Store unwrapped from the
 * arguments, or with defaults when the store id is zero or less. It also starts the payment
 * gateway list request and wires the click, focus and touch listeners. The getters read the
 * widgets back as BigDecimal amounts, flags and scheme codes. Many widget references are static,
 * so each onCreateView overwrites them and other code can read them. Paytm setup runs from a
 * number dialog to requestPaytmOtp to the OTP bottom sheet, and gateway changes go through
 * togglePaymentGateway and a local broadcast that updates the gateway adapter.
 */
package com.o1.shop.ui.storePayment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.store.Store;
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse;
import com.ixneto.storePaymentDelivery.StorePaymentGatewaysList;

import app.core.bundle.UiUtils;
import app.api.callbacks.ApiError;
import app.api.callbacks.PaymentGatewayValuesCallback;
import app.api.callbacks.ResponseCallback;
import app.api.callbacks.StorePaymentIntegrationListCallback;
import app.database.entity.StorePaymentDialogData;
import app.store.ui.BaseListFragment;
import app.store.payment.ui.CodToggleListener;
import app.ui.listeners.DialogDismissListener;
import app.store.payment.ui.DirectTransferToggleListener;
import app.store.payment.ui.DisablePaymentDialogListener;
import app.util.DismissDialogListener2;
import app.store.payment.ui.GstInputClickListener;
import app.store.payment.ui.GstSetupClickListener;
import app.store.payment.ui.OnlinePaymentToggleListener;
import app.store.payment.ui.PaymentGatewayAdapter;
import app.store.payment.ui.PaymentGatewaysCallback;
import app.store.payment.ui.PaymentIntegrationDialog;
import app.store.payment.ui.PaymentSettingCallback;
import app.store.payment.ui.ShippingChoiceListener;
import app.store.payment.ui.ShippingRatesLinkSpan;
import app.seller.shop.ui.storepayment.VerifyOtpClickListener;
import app.store.payment.ui.WebViewLinkSpan;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Receives taps from the option rows through onClick and taps on gateway entries through
 * onPaymentEnableDisableSelected.
 */
public class StorePaymentAndDeliveryFragment extends BaseListFragment implements View.OnClickListener, StorePaymentOptionSelectedListener {

    /**
     * Static row that shows the saved Paytm number; onCreateView makes it visible only when the
     * store has a non-empty number.
     */
    public static LinearLayout paytmNumberLayout;
    /**
     * Static references shared by every instance and reassigned on each onCreateView, except
     * otpEditText, which showPaytmOtpSheet sets when it builds the OTP bottom sheet.
     */
    public static CustomFontEditText minimumBillValueEditText, shippingChargesEditText, codChargesEditText, otpEditText;
    /**
     * The four payment option checkboxes; isPaymentOptionChecked and getPaymentSelectionCode read
     * them, and onClick flips them by hand when their rows are tapped.
     */
    public static CustomFontCheckBox onlinePaymentCheckBox, codCheckBox, neftCheckBox, paytmShippingPartnerCheckBox;
    /**
     * Compared by id against the checked id of the two radio groups in isShippingOptionSelected
     * and getShippingChargeScheme, and used to restore those groups in onCreateView.
     */
    public static RadioButton selfDeliveryRadioButton, partnerDeliveryRadioButton, perOrderRadioButton, perItemRadioButton;
    public static CustomTextView shipmentInfoText, shipmentInfoText2, paytmNumberText, supplySectionText,
            sellPlatformProductsText, sellOwnProductsText;

    /**
     * Static like the widgets above; the getters read the checked id straight from these groups.
     */
    public static RadioGroup shippingOptionsRadioGroup, shippingChargesRadioGroup;

    /**
     * Set in onCreateView to whether AppUtils.getStoreId is above zero; it decides whether the
     * widgets take values from store or get the new-store defaults.
     */
    public boolean hasPaymentSettings = false;
    /**
     * paytmNumber is the value requestPaytmOtp sends, so each dialog path sets it before calling
     * that method.
     */
    public String paytmNumber, pendingPhoneNumber;
    /**
     * Unwrapped with Parceler from the "store_data_bundle" argument; stays null when the fragment
     * has no arguments, and each block that reads it in onCreateView checks for that first.
     */
    public Store store;

    public ScrollView paymentScrollView;
    /**
     * Swaps a "0" for empty text on focus and back again on blur for the three amount fields.
     */
    public View.OnFocusChangeListener focusChangeListener;
    public BottomSheetDialog paytmOtpDialog;
    public CustomFontButton otpVerifyButton;
    public LinearLayout onlinePaymentLayout, codPaymentLayout, directTransferLayout, paytmLayout;
    public CardView deliveryByWholesalerCard;
    public CustomColorIconView editPhoneNumberIcon;
    public RecyclerView recyclerPayment;
    public PaymentGatewayAdapter paymentGatewayAdapter;

    /**
     * Registered in onCreateView for the payment_gateway_integration action; passes the status
     * extra straight to paymentGatewayAdapter. Both the action and the extra key come from string
     * resources.
     */
    public BroadcastReceiver integrationStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String integrationStatus = intent.getStringExtra(getString(R.string.payment_gateway_integration_status));
            paymentGatewayAdapter.updateIntegrationStatus(integrationStatus);
        }
    };

    /**
     * Builds and shows the OTP bottom sheet, then binds its field into the static otpEditText and
     * its button to VerifyOtpClickListener, so the OTP field exists only after this has run.
     */
    public static void showPaytmOtpSheet(StorePaymentAndDeliveryFragment fragment) {
        fragment.paytmOtpDialog = new BottomSheetDialog(fragment.getHostActivity());
        // Inflated without a parent; setContentView then attaches the view to the sheet.
        View bottomSheetView = fragment.getLayoutInflater(fragment.getArguments()).inflate(R.layout.paytm_otp_bottom_sheet, null);
        fragment.paytmOtpDialog.setContentView(bottomSheetView);
        fragment.paytmOtpDialog.show();

        StorePaymentAndDeliveryFragment.otpEditText = bottomSheetView.findViewById(R.id.otp);
        fragment.otpVerifyButton = bottomSheetView.findViewById(R.id.otpVerifyButton);
        fragment.otpVerifyButton.setOnClickListener(new VerifyOtpClickListener(fragment));
    }

    /**
     * Sends fragment.paytmNumber to the payTm endpoint with the auth token and AppUtils.getUserId
     * as the id argument. The reply goes to PaymentSettingCallback wrapped in ResponseCallback, so
     * the number must already be set when this is called.
     */
    public static void requestPaytmOtp(StorePaymentAndDeliveryFragment fragment) {
        String authToken = AppUtils.getAuthToken(fragment.getHostActivity());
        long storeId = AppUtils.getUserId(fragment.getHostActivity());
        String paytmNumber = fragment.paytmNumber;
        PaymentSettingCallback paymentSettingCallback = new PaymentSettingCallback(fragment);
        AppClient.getApiClient().payTm(authToken, storeId, paytmNumber).enqueue(new ResponseCallback(paymentSettingCallback));
    }

    /**
     * Logs PAGE_VIEWED to CleverTap, then records a STORE_SETUP page view with SUB_PAGE_NAME and
     * updates AnalyticsErrorReporter. Any exception in the block is passed to reportException
     * instead of leaving the method.
     */
    @Override
    public void trackScreen() {
        try {
            HashMap<String, Object> pageProperties = new HashMap<>();
            pageProperties.put("PAGE_NAME", "PAYMENT_AND_DELIVERY");
            // A missing instance is only logged here; the calls below still use it.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent pageViewedEvent = new AnalyticsEvent("PAGE_VIEWED");
            pageViewedEvent.eventProperties = pageProperties;
            pageViewedEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.logEvent(pageViewedEvent);

            pageName = "STORE_SETUP";
            subPageName = "PAYMENT_AND_DELIVERY";

            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // Passes the label left by the previous screen, because AnalyticsErrorReporter.label
            // is only replaced on the lines that follow.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception ex) {
            AnalyticsErrorReporter.reportException(ex);
        }
    }

    /**
     * Gives zero for empty text or a disabled field, even when the field holds text. For example,
     * an enabled "25" gives 25 and a disabled "25" gives 0. Text that is not a valid decimal makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    public BigDecimal getCodCharges() {
        if (codChargesEditText.getText().toString().length() > 0) {
            return (codChargesEditText.isEnabled() ? (new BigDecimal(codChargesEditText.getText().toString())) : BigDecimal.ZERO);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * A null field and empty text both give zero; otherwise the text is parsed as it stands, so
     * "150" gives 150.
     */
    public BigDecimal getMinBillValue() {
        if (minimumBillValueEditText != null) {
            String minBillValue = minimumBillValueEditText.getText().toString();
            return (minBillValue.equalsIgnoreCase("") ? BigDecimal.ZERO : new BigDecimal(minBillValue));
        } else {
            return new BigDecimal("0");
        }
    }

    /**
     * Maps the keys "cod", "onlinepayment", "selfcollection" and "paytm", ignoring case, to their
     * checkboxes; "selfcollection" reads neftCheckBox. Any other key returns false.
     */
    public boolean isPaymentOptionChecked(String paymentOption) {
        if (paymentOption.equalsIgnoreCase("cod")) {
            return codCheckBox.isChecked();
        } else if (paymentOption.equalsIgnoreCase("onlinepayment")) {
            return onlinePaymentCheckBox.isChecked();
        } else if (paymentOption.equalsIgnoreCase("selfcollection")) {
            return neftCheckBox.isChecked();
        } else if (paymentOption.equalsIgnoreCase("paytm")) {
            return paytmShippingPartnerCheckBox.isChecked();
        } else {
            return false;
        }
    }

    /**
     * Follows the same rules as getMinBillValue, for the shipping charges field.
     */
    public BigDecimal getShippingCharges() {
        if (shippingChargesEditText != null) {
            String shippingCharges = shippingChargesEditText.getText().toString();
            return (shippingCharges.equalsIgnoreCase("") ? BigDecimal.ZERO : new BigDecimal(shippingCharges));
        } else {
            return new BigDecimal("0");
        }
    }

    /**
     * Returns 1 when the per-order button is checked and 0 in every other case, including per-item
     * or no choice. onCreateView uses the same codes when it restores the scheme.
     */
    public long getShippingChargeScheme() {
        return (shippingChargesRadioGroup.getCheckedRadioButtonId() == perOrderRadioButton.getId() ? 1 : 0);
    }

    /**
     * Accepts "self_shipment" and "shop101_shipping_partners", ignoring case; any other key, or a
     * group with neither button checked, returns false.
     */
    public boolean isShippingOptionSelected(String sellerShipmentOption) {
        if (sellerShipmentOption.equalsIgnoreCase("self_shipment")) {
            return (shippingOptionsRadioGroup.getCheckedRadioButtonId() == selfDeliveryRadioButton.getId());
        } else if (sellerShipmentOption.equalsIgnoreCase("shop101_shipping_partners")) {
            return (shippingOptionsRadioGroup.getCheckedRadioButtonId() == partnerDeliveryRadioButton.getId());
        }
        return false;
    }

    /**
     * Sends the action string to the enable/disable endpoint. On success the adapter gets the
     * disabled status when the action matches payment_disable, and the enabled status for every
     * other action.
     */
    public final void togglePaymentGateway(final String action) {
        String token = AppUtils.getAuthToken(getHostActivity());
        long storeId = AppUtils.getStoreId(getActivity());
        AppClient.ApiCallback<PaymentGatewayValuesSubmittedResponse> apiCallback = new AppClient.ApiCallback<PaymentGatewayValuesSubmittedResponse>() {
            @Override
            public void onSuccess(PaymentGatewayValuesSubmittedResponse response) {
                // A screen left before the answer has no gateway list to update.
                if (getHostActivity() == null) {
                    return;
                }
                String updatedStatus;
                if (action.equalsIgnoreCase(getString(R.string.payment_disable))) {
                    updatedStatus = getString(R.string.payment_disabled);
                } else {
                    updatedStatus = getString(R.string.payment_enabled);
                }
                paymentGatewayAdapter.updateIntegrationStatus(updatedStatus);
            }

            @Override
            public void onError(ApiError error) {
                // No toast is shown once the host activity is finishing or gone.
                if (getHostActivity() != null && !getHostActivity().isFinishing())
                    AppUtils.showShortGreyToast(getHostActivity(), error.message);
            }
        };
        // The token comes from the host activity, while the store id comes from getActivity.
        AppClient.getApiClient().makePaymentGatewayEnableDisable(token, storeId, action).enqueue(new PaymentGatewayValuesCallback(apiCallback));
    }

    /**
     * getCodCharges checks the enabled flag, so passing false makes the COD charge read as zero
     * whatever text stays in the field. A null amount is shown as "0".
     */
    public final void setCodCharges(BigDecimal codCharges, boolean isChecked) {
        codChargesEditText.setEnabled(isChecked);
        if (codCharges != null) {
            codChargesEditText.setText(codCharges.toString());
        } else {
            codChargesEditText.setText("0");
        }
    }

    /**
     * Stores the context in attachedContext first, then shows the toast only when the count is
     * zero.
     */
    public void onPaymentOptionCountChanged(Context context, int paymentOptionSelected) {
        attachedContext = context;
        if (paymentOptionSelected == 0) {
            showErrorToast("No Payment option selected");
        }
    }

    /**
     * Opens the Paytm number dialog prefilled with the store's number, or with the user's phone
     * when the store has none. isEditing opens it on the entry view and changes what cancel and
     * verify do to the checkbox.
     */
    public final void showPaytmNumberDialog(final boolean isEditing) {
        final Dialog dialog = new Dialog(getHostActivity());
        final WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.dialog_paytm_number, false, false);
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();


        // paytmNumber is overwritten each time the dialog opens, so an earlier unconfirmed entry
        // is not kept.
        if (store.getPaytmNumber() != null && !store.getPaytmNumber().isEmpty()) {
            paytmNumber = store.getPaytmNumber();
        } else {
            paytmNumber = AppUtils.getUserPhone(getHostActivity());
        }

        ((CustomTextView) dialog.findViewById(R.id.phone_number)).setText(paytmNumber);


        // Hides paytm_number_layout and shows no_change_layout; the editing path below also clicks
        // this button in code.
        dialog.findViewById(R.id.no_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.findViewById(R.id.paytm_number_layout).setVisibility(View.GONE);
                dialog.findViewById(R.id.no_change_layout).setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the number matches the one already saved, there is no OTP round trip and
                // the checkbox is just checked. A different number, or no saved number, goes to
                // requestPaytmOtp.
                if (store.getPaytmNumber() != null && store.getPaytmNumber().equalsIgnoreCase(paytmNumber)) {
                    paytmShippingPartnerCheckBox.setChecked(true);
                } else {
                    requestPaytmOtp(StorePaymentAndDeliveryFragment.this);
                }
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the dialog was opened by checking the box, cancel clears it again; when
                // editing, the current state stays.
                if (!isEditing) {
                    paytmShippingPartnerCheckBox.setChecked(false);
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.verify_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // paytmNumber is overwritten before the check, so a rejected entry stays in the
                // field until the dialog is opened again.
                paytmNumber = ((CustomFontEditText) dialog.findViewById(R.id.changed_phone_number)).getText().toString();
                // Rejects numbers shorter than ten characters or whose first character is not a
                // digit of 7 or more; for example "9876543210" passes and "6123456789" and
                // "+919876543210" are rejected.
                if (paytmNumber.length() < 10 || Character.digit(paytmNumber.charAt(0), 10) < 7) {
                    AppUtils.showShortGreyToast(getHostActivity(), "Invalid Phone number");
                } else {
                    dialog.dismiss();
                    requestPaytmOtp(StorePaymentAndDeliveryFragment.this);
                }
                // In editing mode the checkbox is cleared on every verify press, whether or not
                // the number passed the check.
                if (isEditing) {
                    paytmShippingPartnerCheckBox.setChecked(false);
                }
            }
        });

        // Editing opens straight on the entry view by running the no_change_button handler.
        if (isEditing) {
            dialog.findViewById(R.id.no_change_button).callOnClick();
        }

    }

    /**
     * Sets the inherited trackOnResume flag as soon as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        trackOnResume = true;
    }

    /**
     * Handles taps on the option rows, the edit icon and the Paytm checkbox. Event names come from
     * the state before the flip: an unchecked COD box gives COD_ENABLED and then becomes checked.
     */
    @Override
    public void onClick(View v) {
        String eventName = "";
        switch (v.getId()) {
            case R.id.online_payment_layout:
                if (onlinePaymentCheckBox != null) {
                    // Without a GST registration, turning online payment on is blocked only when
                    // stop_online_payment_without_gst is true. Turning it off, when the box is
                    // already checked, is always allowed.
                    boolean isGstRegistered = AppPreferences.getInstance(getContext()).preferences.getBoolean("is_gst_registered", false);
                    if (!isGstRegistered) {
                        boolean stopOnlinePayment = AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("stop_online_payment_without_gst", false);
                        if (onlinePaymentCheckBox.isChecked() || !stopOnlinePayment) {
                            eventName = !onlinePaymentCheckBox.isChecked() ? "ONLINE_PAYMENT_ENABLED" : "ONLINE_PAYMENT_DISABLED";
                            HashMap<String, Object> eventProperties = new HashMap<>();
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                            AnalyticsEvent event = new AnalyticsEvent(eventName);
                            event.eventProperties = eventProperties;
                            event.addPlatform(Platform.CLEVER_TAP);
                            analyticsManager.logEvent(event);
                            onlinePaymentCheckBox.setChecked(!onlinePaymentCheckBox.isChecked());
                        } else {
                            // Online payment requires a GST registration: ask the seller to add one first
                            final Activity activity = getHostActivity();
                            // The dialog offers GstInputClickListener and GstSetupClickListener,
                            // both given this fragment and the dialog, while the close icon only
                            // dismisses it.
                            final Dialog dialog = new Dialog(activity);
                            final WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
                            UiUtils.copyWindowAttributes(dialog, layoutParams);
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;
                            CustomTextView description = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                            description.setTextSize(14f);
                            description.setText(getResources().getString(R.string.gst_mandatory_online_payment_description));
                            CustomTextView heading = dialog.findViewById(R.id.popup_title);
                            heading.setTextSize(16f);
                            heading.setText(getHostActivity().getResources().getString(R.string.gst_mandatory_online_payment));
                            ((CustomTextView) dialog.findViewById(R.id.left_action_button)).setText(getResources().getString(R.string.gst_have_gstin));
                            ((CustomTextView) dialog.findViewById(R.id.right_action_button)).setText(getResources().getString(R.string.gst_register_pickup));
                            ImageView closeButtonImage = dialog.findViewById(R.id.close_dialog_button);
                            closeButtonImage.setVisibility(View.VISIBLE);
                            closeButtonImage.setOnClickListener(new DialogDismissListener(dialog));
                            (dialog.findViewById(R.id.left_action_button)).setOnClickListener(new GstInputClickListener(this, dialog));
                            (dialog.findViewById(R.id.right_action_button)).setOnClickListener(new GstSetupClickListener(this, dialog));
                            // Shown only while the host activity is not finishing.
                            if (!getHostActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    } else {
                        // Sellers with a GST registration toggle freely and log the same event as
                        // the path above.
                        eventName = !onlinePaymentCheckBox.isChecked() ? "ONLINE_PAYMENT_ENABLED" : "ONLINE_PAYMENT_DISABLED";
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent event = new AnalyticsEvent(eventName);
                        event.eventProperties = eventProperties;
                        event.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.logEvent(event);
                        onlinePaymentCheckBox.setChecked(!onlinePaymentCheckBox.isChecked());
                    }
                }
                break;
            case R.id.payTm_layout:
                // Tapping the row while unchecked opens the number dialog instead of checking the
                // box, which confirm checks later. While checked, the box is cleared directly.
                if (!paytmShippingPartnerCheckBox.isChecked()) {
                    showPaytmNumberDialog(false);
                } else {
                    paytmShippingPartnerCheckBox.setChecked(false);
                }
                break;

            case R.id.cod_payment_layout:
                if (codCheckBox != null) {
                    eventName = !codCheckBox.isChecked() ? "COD_ENABLED" : "COD_DISABLED";
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent(eventName);
                    event.eventProperties = eventProperties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.logEvent(event);
                    codCheckBox.setChecked(!codCheckBox.isChecked());
                }
                break;
            case R.id.dts_payment_layout:
                if (neftCheckBox != null) {
                    eventName = !neftCheckBox.isChecked() ? "DIRECT_TRANSFER_ENABLED" : "DIRECT_TRANSFER_DISABLED";
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent(eventName);
                    event.eventProperties = eventProperties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.logEvent(event);
                    neftCheckBox.setChecked(!neftCheckBox.isChecked());
                }
                break;
            case R.id.edit_phone_number:
                showPaytmNumberDialog(true);
                break;

            // A click on the CheckBox itself has already flipped its state. So "not checked" here
            // means it was just cleared and stays clear, while a new check opens the number dialog
            // to confirm it.
            case R.id.fragment_seller_payment_payTm_shipping_partner_checkbox:
                if (!paytmShippingPartnerCheckBox.isChecked()) {
                    paytmShippingPartnerCheckBox.setChecked(false);
                } else {
                    showPaytmNumberDialog(false);
                }

                break;
        }
    }

    /**
     * Returns 0 when none of the four boxes is checked and 420 otherwise.
     */
    public int getPaymentSelectionCode() {
        if (!codCheckBox.isChecked() && !onlinePaymentCheckBox.isChecked() && !neftCheckBox.isChecked() && !paytmShippingPartnerCheckBox.isChecked()) {
            return 0;
        } else {
            return 420;
        }
    }

    /**
     * Inflates the view and restores store from the arguments. It then builds the two link texts,
     * binds the widgets, starts the gateway list request, fills values from store or defaults, and
     * wires the listeners last, after those values are set.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_payment_and_delivery, container, false);
        if (getArguments() != null) {
            store = Parcels.unwrap(getArguments().getParcelable("store_data_bundle"));
        }
        shipmentInfoText = view.findViewById(R.id.fragment_seller_payment_and_delivery_shipment_info_text);
        shipmentInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString shipmentInfoTextSs1 = new SpannableString(getHostActivity().getResources().getString(R.string.fragment_seller_payment_and_delivery_shipping_info_text_part_1));
        // A leading space is added before the link part, and both spans start at index 1, so the
        // space stays plain text; setMovementMethod above makes the span clickable.
        SpannableString shipmentInfoTextSs2 = new SpannableString(UiUtils.newBuilderFromString(" ").append(getHostActivity().getResources().getString(R.string.fragment_seller_payment_and_delivery_shipping_info_text_part_2))
                .toString());
        shipmentInfoTextSs2.setSpan(new ShippingRatesLinkSpan(StorePaymentAndDeliveryFragment.this), 1, shipmentInfoTextSs2.length(), 0);
        shipmentInfoTextSs2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bright_blue)), 1, shipmentInfoTextSs2.length(), 0);
        shipmentInfoText.setText(SpannableString.valueOf(TextUtils.concat(shipmentInfoTextSs1, shipmentInfoTextSs2)));

        shipmentInfoText2 = view.findViewById(R.id.fragment_seller_payment_and_delivery_shipment_info_text_2);
        shipmentInfoText2.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString shipmentInfoTextSs3 = new SpannableString(getHostActivity().getResources().getString(R.string.fragment_seller_payment_and_delivery_shipping_info_text_2_part_1));
        SpannableString shipmentInfoTextSs4 = new SpannableString(UiUtils.newBuilderFromString(" ").append(getHostActivity().getResources().getString(R.string.fragment_seller_payment_and_delivery_shipping_info_text_2_part_2))
                .toString());
        // Built the same way as the first text, with WebViewLinkSpan as the link.
        shipmentInfoTextSs4.setSpan(new WebViewLinkSpan(StorePaymentAndDeliveryFragment.this), 1, shipmentInfoTextSs4.length(), 0);
        shipmentInfoTextSs4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bright_blue)), 1, shipmentInfoTextSs4.length(), 0);
        shipmentInfoText2.setText(SpannableString.valueOf(TextUtils.concat(shipmentInfoTextSs3, shipmentInfoTextSs4)));

        minimumBillValueEditText = view.findViewById(R.id.fragment_seller_payment_minimum_bill_value_edittext);
        shippingChargesEditText = view.findViewById(R.id.fragment_seller_payment_and_delivery_shipping_charges_edittext);
        codChargesEditText = view.findViewById(R.id.fragment_seller_payment_cod_charges_to_show_buyer_edittext);
        paytmNumberText = view.findViewById(R.id.payTm_number);
        supplySectionText = view.findViewById(R.id.shop101supply_section_detail_textview);
        sellPlatformProductsText = view.findViewById(R.id.sell_shop101_products);
        sellOwnProductsText = view.findViewById(R.id.sell_your_own_products);
        onlinePaymentLayout = view.findViewById(R.id.online_payment_layout);
        codPaymentLayout = view.findViewById(R.id.cod_payment_layout);
        directTransferLayout = view.findViewById(R.id.dts_payment_layout);
        paytmLayout = view.findViewById(R.id.payTm_layout);
        paytmNumberLayout = view.findViewById(R.id.paytm_number_layout);
        editPhoneNumberIcon = view.findViewById(R.id.edit_phone_number);
        deliveryByWholesalerCard = view.findViewById(R.id.delivery_by_wholesaler);

        recyclerPayment = view.findViewById(R.id.recycler_payment);
        // Api call to get the payment gateways
        String packageAppName = AppConfig.appName;
        String authToken = AppUtils.getAuthToken(getHostActivity());
        long storeId = AppUtils.getStoreId(getActivity());
        PaymentGatewaysCallback paymentGatewaysCallback = new PaymentGatewaysCallback(this);
        // The request runs asynchronously; PaymentGatewaysCallback is given this fragment to
        // handle the list.
        AppClient.getApiClient().getPaymentGatewayList(authToken, storeId).enqueue(new StorePaymentIntegrationListCallback(paymentGatewaysCallback));
        recyclerPayment.setVisibility(View.VISIBLE);

        // The two GST tags stay visible only when is_gst_mandatory is true.
        boolean isGstMandatory = AppPreferences.getInstance(getContext()).preferences.getBoolean("is_gst_mandatory", false);
        if (!isGstMandatory) {
            (view.findViewById(R.id.text_tag_online_payment_gst)).setVisibility(View.GONE);
            (view.findViewById(R.id.text_tag_gst_addition)).setVisibility(View.GONE);
        }


        onlinePaymentLayout.setOnClickListener(this);
        codPaymentLayout.setOnClickListener(this);
        directTransferLayout.setOnClickListener(this);
        paytmLayout.setOnClickListener(this);
        editPhoneNumberIcon.setOnClickListener(this);

        onlinePaymentCheckBox = view.findViewById(R.id.fragment_seller_payment_and_delivery_online_payment_checkbox);

        codCheckBox = view.findViewById(R.id.fragment_seller_payment_and_delivery_cod_checkbox);
        // This listener is replaced near the end of this method by CodToggleListener.
        codCheckBox.setOnClickListener(this);
        neftCheckBox = view.findViewById(R.id.fragment_seller_payment_and_delivery_neft_checkbox);
        paytmShippingPartnerCheckBox = view.findViewById(R.id.fragment_seller_payment_payTm_shipping_partner_checkbox);
        // Stays on this fragment's onClick; unlike the other three checkboxes, it is not replaced
        // below.
        paytmShippingPartnerCheckBox.setOnClickListener(this);

        shippingOptionsRadioGroup = view.findViewById(R.id.fragment_seller_payment_and_delivery_shipping_options_radiogroup);
        shippingChargesRadioGroup = view.findViewById(R.id.fragment_seller_payment_and_delivery_shipping_charges_radiogroup);
        perOrderRadioButton = view.findViewById(R.id.fragment_seller_payment_shipping_charges_per_order_radiobutton);
        perItemRadioButton = view.findViewById(R.id.fragment_seller_payment_shipping_charges_per_item_radiobutton);
        selfDeliveryRadioButton = view.findViewById(R.id.fragment_seller_payment_and_delivery_self_delivery_radiobutton);
        partnerDeliveryRadioButton = view.findViewById(R.id.fragment_seller_payment_and_delivery_shop101_delivery_radiobutton);
        if (store != null) {
            if (store.isPaytmAllowed()) {
                paytmLayout.setVisibility(View.VISIBLE);
            }
            // The Paytm state is restored whenever store exists, whether or not hasPaymentSettings
            // is true.
            paytmShippingPartnerCheckBox.setChecked(store.isSelfCollectionPaytm());
            if (store.getPaytmNumber() != null && !store.getPaytmNumber().isEmpty()) {
                // Shown with a "+91 " prefix in front of the stored number.
                paytmNumberText.setText(UiUtils.newBuilderFromString("+91 ").append(store.getPaytmNumber()).toString());
                paytmNumberLayout.setVisibility(View.VISIBLE);
            }
        }
        if (getHostActivity() != null) {
            hasPaymentSettings = AppUtils.getStoreId(getHostActivity()) > 0;
            if (hasPaymentSettings) {
                if (store != null) {
                    onlinePaymentCheckBox.setChecked(store.isDebitcreditcard());
                    codCheckBox.setChecked(store.isCod());
                    neftCheckBox.setChecked(store.isSelfCollection());
                    // The COD charge is restored only when COD is on and is zero otherwise; the
                    // field is enabled in both cases.
                    setCodCharges(store.isCod() ? store.getCodCharge() : BigDecimal.ZERO, true);
                    if (store.isSelfDelivery()) {
                        shippingOptionsRadioGroup.check(selfDeliveryRadioButton.getId());
                    } else {
                        shippingOptionsRadioGroup.check(partnerDeliveryRadioButton.getId());
                    }
                    long shippingChargeScheme = store.getShippingChargeScheme();
                    // Scheme 1 checks per order and 0 checks per item; any other value leaves the
                    // group as inflated.
                    if (shippingChargeScheme == 1) {
                        shippingChargesRadioGroup.check(perOrderRadioButton.getId());
                    } else if (shippingChargeScheme == 0) {
                        shippingChargesRadioGroup.check(perItemRadioButton.getId());
                    }
                    // Both amounts are written with BigDecimal.toString, so the getters parse the
                    // same values back.
                    minimumBillValueEditText.setText(store.getMinBillValue().toString());
                    shippingChargesEditText.setText(store.getShippingCharge().toString());
                }
            } else {
                // New-store defaults: both amounts are 0, online payment and COD are on, and the
                // COD charge is 0 and editable.
                minimumBillValueEditText.setText("0");
                shippingChargesEditText.setText("0");
                onlinePaymentCheckBox.setChecked(true);
                codCheckBox.setChecked(true);
                setCodCharges(BigDecimal.ZERO, true);
            }
        }
        // These three sections are always hidden, whatever the store data.
        sellPlatformProductsText.setVisibility(View.GONE);
        deliveryByWholesalerCard.setVisibility(View.GONE);
        sellOwnProductsText.setVisibility(View.GONE);


        paymentScrollView = view.findViewById(R.id.paymentAndDeliveryLayout);
        // Hides the keyboard once per drag: the first ACTION_MOVE sets scrollState to 1 so later
        // moves skip it, and ACTION_UP resets it. Returning false leaves scrolling to the
        // ScrollView.
        paymentScrollView.setOnTouchListener(new View.OnTouchListener() {
            public int scrollState = 0;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (scrollState == 0) {
                            AppUtils.hideKeyboardFromActivity(getHostActivity());
                            scrollState = 1;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        scrollState = 0;
                        break;
                }
                return false;
            }
        });

        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // Focusing a field that shows "0" clears it, so typing "50" gives "50" and not
                // "050". Leaving it empty puts "0" back, which the getters read as zero.
                if (hasFocus) {
                    if (UiUtils.equalsIgnoreCaseText(editText, "0")) {
                        editText.setText("");
                    }
                } else {
                    if (UiUtils.equalsIgnoreCaseText(editText, "")) {
                        editText.setText("0");
                    }
                }
            }
        };

        // Set after the restore above, so checking the saved shipping option does not trigger it.
        shippingOptionsRadioGroup.setOnCheckedChangeListener(ShippingChoiceListener.INSTANCE);

        minimumBillValueEditText.setOnFocusChangeListener(focusChangeListener);
        shippingChargesEditText.setOnFocusChangeListener(focusChangeListener);
        codChargesEditText.setOnFocusChangeListener(focusChangeListener);
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(integrationStatusReceiver,
                new IntentFilter(getString(R.string.payment_gateway_integration)));

        // These replace the earlier click listeners on these three checkboxes, while the Paytm
        // checkbox keeps onClick.
        onlinePaymentCheckBox.setOnClickListener(new OnlinePaymentToggleListener(this));
        codCheckBox.setOnClickListener(new CodToggleListener(this));
        neftCheckBox.setOnClickListener(new DirectTransferToggleListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(integrationStatusReceiver);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * An enabled gateway asks for confirmation first: yes goes to DisablePaymentDialogListener,
     * and no only dismisses. A disabled gateway is re-enabled at once through
     * togglePaymentGateway. Any other state opens PaymentIntegrationDialog with the gateway's
     * title, message, terms link and sign-up link.
     */
    @Override
    public void onPaymentEnableDisableSelected(int position, StorePaymentGatewaysList selectedPayment) {
        if (selectedPayment.getIntegrationState().equalsIgnoreCase(getString(R.string.payment_enabled))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogBlueTheme);
            builder.setCancelable(false);
            builder.setMessage(R.string.payu_payment_status_alert);
            builder.setPositiveButton(getString(R.string.yes), new DisablePaymentDialogListener(this));
            builder.setNegativeButton(getString(R.string.no), DismissDialogListener2.INSTANCE);
            builder.show();
        } else {
            if (selectedPayment.getIntegrationState().equalsIgnoreCase(getString(R.string.payment_disabled))) {
                togglePaymentGateway(getString(R.string.payment_enable));
            } else {
                StorePaymentDialogData storePaymentDialogData = new StorePaymentDialogData(false,
                        true,
                        selectedPayment.getTitle(),
                        selectedPayment.getDialogMessage(),
                        selectedPayment.getTncLink(),
                        selectedPayment.getSignUpLink());
                PaymentIntegrationDialog paymentIntegrationDialog = new PaymentIntegrationDialog();
                paymentIntegrationDialog.setVerificationStatus(storePaymentDialogData);
                // Shown with an empty tag through a new transaction on the activity's support
                // fragment manager.
                paymentIntegrationDialog.show((getActivity()).getSupportFragmentManager().beginTransaction(), "");
            }
        }
    }

    /**
     * Runs trackScreen every time the fragment becomes menu-visible, not only the first time it is
     * shown.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            trackScreen();
        }
    }
}
