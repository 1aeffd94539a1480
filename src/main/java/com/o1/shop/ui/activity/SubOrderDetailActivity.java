package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ImageViewModel;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.AvailabilityShippingDetails;
import com.ixneto.orders.OrderDetails;
import com.ixneto.orders.OrderTracking;
import com.ixneto.store.PickupAddress;
import com.ixneto.store.UserAddress;

import app.api.callbacks.ApiError;
import app.api.callbacks.ApiResponseCallback;
import app.factory.ShopUtilsKt;
import app.order.dialog.ConfirmShippingDialog;
import app.order.dialog.ReturnPeriodDialog;
import app.ui.listeners.SubOrderCallCustomerClickListener;
import app.ui.listeners.DeliveryTimeTextWatcher;
import app.seller.shop.ui.screens.DismissDisclaimerClickListener;
import app.ui.listeners.EditBuyerDetailsClickListener;
import app.ui.listeners.EditAddressClickListener;
import app.ui.listeners.GstOrderBaseActivity;
import app.ui.listeners.OpenPickupAddressListener;
import app.ui.listeners.PendingDeliveryClickListener;
import app.ui.listeners.PickupAddressClickListener;
import app.ui.listeners.PickupAddressFieldClickListener;
import app.ui.listeners.RtoAddressClickListener;
import app.ui.listeners.ChangePickupAddressClickListener;
import app.ui.listeners.PickupAddressListener;
import app.ui.listeners.RadioColorListener;
import app.ui.listeners.CallResellerClickListener;
import app.ui.listeners.ShippingTimeClickListener;
import app.ui.listeners.SubOrderCallback;
import app.ui.listeners.SubOrderClickListener;
import app.ui.listeners.SubOrderPickupAddressesCallback;
import app.ui.listeners.SubOrderClickListener;
import app.ui.listeners.RtoSameAsPickupClickListener;
import app.ui.listeners.SubOrderDetailToggleListener;
import app.ui.listeners.SubOrderDialogClickListener;
import app.ui.listeners.SubOrderExpandClickListener;
import app.ui.listeners.SubOrderRetryClickListener;
import app.ui.listeners.SubOrderRetryListener;
import app.ui.listeners.SubOrderShippingPolicyCallback;
import app.ui.listeners.ToggleDetailsClickListener;
import app.ui.listeners.TrackingAddedCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.SingleClickListener;
import app.analytics.UxCamTracker;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

public class SubOrderDetailActivity extends GstOrderBaseActivity implements View.OnClickListener {

    /**
     * Static, so the chosen pickup address line, pincode and location id are shared by every
     * instance of this screen; onCreate resets all three after binding, and handleShippingAction
     * treats an empty line or a location id of 0 as no pickup address chosen.
     */
    public static String sharedPickupAddressLine;
    public static String sharedPickupPincode;
    public static long sharedPickupLocationId;
    public View bottomSheetView;
    public TextView quantityText;
    public BottomSheetBehavior bottomSheetBehavior;
    public TextView statusText;
    public ImageView productImageView;
    /**
     * Status most recently confirmed by the server; trackStatusChange reports the change from
     * previousStatus to this value and then copies it into previousStatus.
     */
    public String updatedStatus;
    public TextView variantNameText;
    public TextView trackingIdText;
    /**
     * Set to the suborder's status when bindOrderAmounts runs, so the first reported change reads
     * from the status the screen opened with.
     */
    public String previousStatus;
    public TextView deliveryPartnerText;
    public LinearLayout orderAmountDetailsFirstLayout;
    public TextView trackingLinkText;
    public CustomTextView orderAmountDetailsFirstLayoutText;
    public CustomTextView viewOrderAmountDetails;
    public CustomTextView orderAmountDetailsFirstLayoutValue;
    public CustomTextView wholesaleOrderAmountToGet;
    public LinearLayout orderAmountDetailsLayout;
    public CustomTextView wholesaleOrderAmountToPay;
    public LinearLayout orderAmountDetailsSecondLayout;
    public CustomTextView youPayWholesalerText;
    public CustomTextView orderAmountDetailsSecondLayoutText;
    public CustomTextView changePickupAddressButton;
    public CustomTextView orderAmountDetailsSecondLayoutValue;
    public CustomFontButton contactCustomerButton;
    public LinearLayout orderAmountDetailsThirdLayout;
    public CustomFontButton contactResellerButton;
    public CustomTextView orderAmountDetailsThirdLayoutText;
    public CustomTextView wholesaleCustomerAddressText;
    public CustomTextView orderAmountDetailsThirdLayoutValue;
    public CustomTextView wholesaleCustomerEmailText;
    public OrderDetails orderDetails;
    public CustomTextView wholesaleCustomerNameText;
    public ArrayAdapter<String> popupAdapter;
    public ImageView customImageView;
    public CustomTextView wholesaleCustomerPhoneText;
    public Dialog progressDialog;
    public LinearLayout rightToolbarButton;
    public CustomTextView wholesaleOrderIdText;
    /**
     * Reseller or wholesaler store id used for analytics, or -1 for a retail suborder;
     * onReturnFromBackground adds STORE_ID to the page properties only when it is not -1.
     */
    public long storeId5;
    public LinearLayout rightToolBarNonReturnButton;
    public CustomTextView wholesalePackageAddressText;
    public ListPopupWindow actionPopupWindow;
    /**
     * Availability details from the intent; showShippingAvailability reads its maximum COD amount
     * when the flag is 3.
     */
    public AvailabilityShippingDetails shippingAvailability;
    public TextView pickupDateText;
    public CustomTextView wholesalePackagePaymentModeText;
    public CustomFontButton bottomRightButton;
    public TextView pickupTimeText;
    public CustomTextView wholesalePackagePhoneText;
    public CustomTextView wholesalePackageNameText;
    public String screenName;
    public HashMap<String, Object> pageProperties;
    public CustomTextView wholesalePaymentDisclaimerText;
    public LinearLayout categorizeGstLayout;
    public ProgressBar pickupAddressProgressBar;
    public CustomTextView wholesalePaymentModeText;
    public TextView codChargesValue;
    public RelativeLayout disclaimerTextLayout;
    public CustomTextView wholesalePickupAddressText;
    public CustomFontButton copyPackageDetailsButton;
    /**
     * Card holders built in onCreate; each starts hidden, and bindOrderAmounts fills and shows at
     * most one of them.
     */
    public WholesaleSummaryHolder wholesaleHeaderHolder;
    public CardView wholesalePickupDetailsCard;
    public CustomTextView couponCodeText;
    public CustomTextView couponDiscountAmount;
    public CardView rtoAddressCard;
    /**
     * Pickup address used when shipping; while it or its pincode is null, the bottom button and
     * handleShippingAction open the add-pickup-address screen (request 105). It is set to null
     * when its location id appears among the deleted address ids.
     */
    public PickupAddress pickupAddress;
    public TextView currentPickupAddressText;
    public LinearLayout bottomButtonLayout;
    /**
     * Return-to-origin address handed to the shipping-option screen; it is recomputed on each ship
     * attempt from isPickupSameAsRto, taking pickupAddress or sellerRtoAddressModel.
     */
    public PickupAddress rtoAddress;
    public RelativeLayout currentPickupAddressLayout;
    /**
     * Separately chosen return-to-origin address, set from request 107 and shown by
     * showRtoAddress; null means none has been chosen.
     */
    public PickupAddress sellerRtoAddressModel;
    public RelativeLayout cartAmountLayout;
    public CardView resellerDetailsCard;
    public RelativeLayout customerDetailsLayout;
    public RelativeLayout couponDetailsLayout;
    public CustomTextView resellerNameText;
    public CustomColorIconView customerDetailsVisibilityIcon;
    public CardView sellerPickupAddressCard;
    public CustomTextView shippingDisclaimerText;
    public TextView customerAddressText;
    public CardView sellerRtoAddressCard;
    public CustomTextView marginText;
    public TextView customerPhoneText;
    public CustomTextView cartAmountText;
    public CustomTextView feeOrMarginValueText;
    public TextView customerEmailText;
    public LinearLayout totalAmountLayout;
    public CardView wholesalerDetailsCard;
    public TextView customerNameText;
    public CustomTextView shippingAvailabilityText;
    public CustomTextView wholesalerNameText;
    public Spinner deliveryServiceSpinner;
    public TextView shippingChargesValue;
    public CustomTextView wholesalerPaymentDisclaimerText;
    public ImageView dismissDisclaimerImage;
    public RelativeLayout shop101Layout;
    public CustomTextView wholesalerPaymentModeText;
    public View divider;
    public CustomTextView shop101ContactText;
    public ResellerSummaryHolder resellerHeaderHolder;
    public CustomTextView addressEditText;
    public SubOrderDetailEntity suborderEntity;
    public RelativeLayout wholesaleEditAddressLayout;
    public RelativeLayout editAddressLayout;
    public ImageView resellerMenuIcon;
    public CustomTextView editTrackingIdText;
    /**
     * Copied from suborderEntity in bindOrderAmounts; updateSuborderStatus, markDelivered and the
     * analytics calls read this field, so they depend on bindOrderAmounts having run first.
     */
    public long suborderId;
    public ConstraintLayout kycProgressContainer;
    public LinearLayout retailFooterLayout;
    public CustomFontRadioButton sameAsPickupRadio;
    public LinearLayout retailHeaderLayout;
    public CustomFontRadioButton differentAddressRadio;
    public LinearLayout wholesaleFooterLayout;
    public CustomTextView addSelectRtoAddressText;
    public LinearLayout wholesaleHeaderLayout;
    public CustomTextView sellerRtoAddressText;
    public TextView orderIdText;
    public CustomTextView editButton;
    public TextView productNameText;
    public CustomTextView warningText;
    public TextView paymentTypeText;
    public TextView paymentTypeDetailsText;
    /**
     * True when the suborder has a reseller or a wholesaler store id; it picks which view set
     * onCreate looks up, and later code checks it before touching views of either set, since the
     * other set's fields stay null.
     */
    public boolean isWholesaleFlow;
    public TextView totalAmountText;
    /**
     * Flag from the cod_shippment_check extra, passed to showShippingAvailability, where 0 hides
     * the label, 1 or 2 show available, 3 compares against the COD cap and 4 shows unavailable to
     * the PIN code.
     */
    public int codShipmentCheck = 0;
    /**
     * Set true by a successful status update and read, with newOrderTracking, by progressDialog's
     * dismiss listener; both are reset once the tracking is applied.
     */
    public boolean isTrackingUpdated = false;
    /**
     * Set when the GST screen (request 888) returns a category, so handleBack passes the new GST
     * sub-category id back to the caller.
     */
    public boolean isGstAssigned = false;
    /**
     * Starts true to match the same-as-pickup radio that onCreate checks; the ship paths read it
     * to choose rtoAddress.
     */
    public boolean isPickupSameAsRto = true;
    /**
     * Labels for the toolbar popup menu; setupActionButtons rebuilds the list per status, and the
     * popup's item handler matches the tapped label against the same string resources.
     */
    public List<String> actionOptions = new ArrayList<>();
    /**
     * Tracking returned by the shipping-option screen (request 155), held until the
     * pendingdelivery update succeeds and the dismiss listener shows it.
     */
    public OrderTracking newOrderTracking = null;
    public List<PickupAddress> pickupAddressList = new ArrayList<>();

    /**
     * Handles the bottom button; the action depends on the suborder's current status string,
     * compared ignoring case.
     */
    public SingleClickListener actionButtonClickListener = new BottomButtonClickListener() {

        @Override
        public final void handleButtonClick(Button buttonView) {
            // Accepting: when applyBlockingState returns false, the progress dialog stays up while
            // store policies load, and SubOrderShippingPolicyCallback carries on from the reply.
            if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingapproval")) {
                if (!applyBlockingState(orderDetails, bottomRightButton)) {
                    setProgressVisibility(View.VISIBLE);
                    progressDialog.show();
                    AppClient.getStorePolicies(AppUtils.getAuthToken(SubOrderDetailActivity.this),
                            AppUtils.getStoreId(SubOrderDetailActivity.this), new SubOrderShippingPolicyCallback(SubOrderDetailActivity.this));
                }
            } else if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment") || suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingpickup")) {

                // pendingshipment and pendingpickup share this branch, so the button's label
                // decides: the i_want_to_ship label starts shipping, and any other label asks the
                // seller to confirm delivery.
                if (buttonView.getText().toString().equalsIgnoreCase((getString(R.string.i_want_to_ship)))) {
                    SubOrderDetailActivity.this.actionButtonClickListener.clickEnabled = true;
                    // A pickup address with a pincode is required; without one the seller is sent
                    // to add a pickup address as request 105, whose result sets pickupAddress and
                    // the static address fields.
                    if (pickupAddress != null && pickupAddress.getPickupPincode() != null) {
                        // The shipping screen is not opened without a customer phone number; a
                        // null or blank one shows a dialog instead.
                        if (ShopUtilsKt.isNullOrBlankString(orderDetails.getOrderDetails().getOrderCustomerPhone())) {
                            final Dialog dialog = AppUtils.createSuccessDialog(SubOrderDetailActivity.this, getString(R.string.customer_mobile_no_missing));
                            if (dialog != null) {
                                dialog.show();
                            }
                        } else {
                            // With the same-as-pickup radio in effect, rtoAddress becomes
                            // pickupAddress; otherwise it becomes sellerRtoAddressModel, which is
                            // null when no separate address was chosen, and that leads to the
                            // please-select toast.
                            if (isPickupSameAsRto) {
                                rtoAddress = pickupAddress;
                            } else {
                                rtoAddress = sellerRtoAddressModel;
                            }

                            if (rtoAddress == null) {
                                AppUtils.showShortGreyToast(SubOrderDetailActivity.this, getString(R.string.please_select_rto_address));
                            } else {
                                // Request 155: the result carries either tracking, which leads to
                                // marking the suborder pendingdelivery, or a changed pickup
                                // address; both are handled in onActivityResult.
                                startActivityForResult(ShippingOptionActivity.createIntent(SubOrderDetailActivity.this, orderDetails.getOrderDetails(),
                                        orderDetails, pickupAddress, rtoAddress, suborderEntity.getSuborderId(), false, false, isWholesaleOrder), 155);
                            }
                        }
                    } else {
                        startActivityForResult(AddPickupAddressActivity.createIntent(SubOrderDetailActivity.this, true, pickupAddress), 105);
                    }

                } else {
                    // Any other label goes to a confirm dialog whose PendingDeliveryClickListener
                    // callback acts on the seller's choice.
                    ConfirmShippingDialog dialog = new ConfirmShippingDialog(SubOrderDetailActivity.this);
                    dialog.callback = new PendingDeliveryClickListener(SubOrderDetailActivity.this);
                    dialog.showConfirmCancel();
                    SubOrderDetailActivity.this.actionButtonClickListener.clickEnabled = true;
                }

            } else if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingdelivery")) {
                // pendingdelivery: the button marks the suborder delivered with an empty detail
                // and note and zero delay.
                updateSuborderStatus("delivered", "", "", 0L);
            }
        }
    };
    /**
     * From the is_wholesale_order extra; distinct from isWholesaleFlow, which comes from the store
     * ids on the suborder.
     */
    public boolean isWholesaleOrder = false;
    /**
     * Read from the IS_STORE_WHITELISTED preference in onCreate; while false, the KYC progress row
     * shows for a retail pendingshipment suborder.
     */
    public Boolean isStoreWhitelisted = Boolean.FALSE;
    /**
     * SingleClickListener lets a pendingshipment suborder ship only when the seller's KYC is done
     * (a whitelisted store) or not needed (a wholesale order); otherwise it shows the KYC message.
     */
    public boolean isKycVerified = false;
    /**
     * Copied from isWholesaleOrder in onCreate, just as isKycVerified is copied from
     * isStoreWhitelisted.
     */
    public boolean isKycExempt = false;

    /**
     * The bottom button's click, run by SingleClickListener once its KYC and GST checks pass.
     */
    public abstract class BottomButtonClickListener extends SingleClickListener {
        /**
         * Gives subclasses the enclosing screen through a field.
         */
        public final SubOrderDetailActivity activity = SubOrderDetailActivity.this;

        /**
         * Receives the tapped view as a Button; the subclass above decides what to do from the
         * suborder status and the button's label.
         */
        public abstract void handleButtonClick(Button buttonView);
    }

    /**
     * Summary card shown when this suborder has a nonzero reseller store id and the order has
     * wholesale suborders; bindOrderAmounts sets its suborderEntity, fills the amounts and makes
     * it visible.
     */
    public class ResellerSummaryHolder implements View.OnClickListener {
        public SubOrderDetailEntity suborderEntity;
        public View rootView;
        public CustomTextView suborderIdText;
        public CustomTextView copyButton;
        public CustomTextView reselPaysAmount;
        public CustomTextView shop101ShareAmount;
        public CustomTextView youGetAmount;
        public LinearLayout wholesalerShippingLayout;
        public CustomTextView wholesalerShippingAmount;
        public LinearLayout priceFromResellerLayout;
        public CustomTextView priceFromResellerAmount;
        public CustomTextView viewDetailsButton;
        public CustomTextView hideDetailsButton;

        /**
         * Finds the card's views under rootView and wires the copy, view-details and hide-details
         * taps to onClick; the card starts collapsed and hidden.
         */
        public ResellerSummaryHolder(View rootView) {
            this.rootView = rootView;
            this.suborderIdText = rootView.findViewById(R.id.wholesale_suborder_id_text);
            this.copyButton = rootView.findViewById(R.id.copy_button);
            this.copyButton.setOnClickListener(this);
            // Rows kept only as locals are never toggled here; only the shipping and
            // price-from-reseller rows take part in expand and collapse.
            LinearLayout resellerPaysLayout = rootView.findViewById(R.id.reseller_pays_layout);
            this.reselPaysAmount = rootView.findViewById(R.id.reseller_pays_amount);
            LinearLayout shop101ShareLayout = rootView.findViewById(R.id.shop101_share_layout);
            this.shop101ShareAmount = rootView.findViewById(R.id.shop101_share_amount);
            LinearLayout youGetLayout = rootView.findViewById(R.id.you_get_layout);
            this.youGetAmount = rootView.findViewById(R.id.you_get_amount);
            this.wholesalerShippingLayout = rootView.findViewById(R.id.wholesaler_shipping_charges_layout);
            this.wholesalerShippingAmount = rootView.findViewById(R.id.wholesaler_shipping_charges_amount);
            this.priceFromResellerLayout = rootView.findViewById(R.id.price_from_reseller_layout);
            this.priceFromResellerAmount = rootView.findViewById(R.id.price_from_reseller_amount);
            this.viewDetailsButton = rootView.findViewById(R.id.view_details);
            this.viewDetailsButton.setOnClickListener(this);
            this.hideDetailsButton = rootView.findViewById(R.id.hide_details);
            this.hideDetailsButton.setOnClickListener(this);
            this.showCollapsedDetails();
            this.rootView.setVisibility(View.GONE);
        }

        /**
         * Collapsed state: view-details shown, hide-details hidden and both breakdown rows hidden;
         * onClick's view_details case is the exact reverse.
         */
        public void showCollapsedDetails() {
            this.viewDetailsButton.setVisibility(View.VISIBLE);
            this.hideDetailsButton.setVisibility(View.GONE);
            this.wholesalerShippingLayout.setVisibility(View.GONE);
            this.priceFromResellerLayout.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_details:
                    viewDetailsButton.setVisibility(View.GONE);
                    hideDetailsButton.setVisibility(View.VISIBLE);
                    wholesalerShippingLayout.setVisibility(View.VISIBLE);
                    priceFromResellerLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.hide_details:
                    showCollapsedDetails();
                    break;
                // Copies the suborder id as plain text; suborderEntity is assigned in
                // bindOrderAmounts just before the card is made visible, so the copy button is
                // only reachable once it is set.
                case R.id.copy_button:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("SuborderId", String.valueOf(suborderEntity.getSuborderId()));
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showShortGreyToast(SubOrderDetailActivity.this, "Copied to clipboard!");
                    break;
            }
        }
    }

    /**
     * Summary card for a suborder with a nonzero wholesaler store id when the order has resell
     * suborders; it breaks the buyer's payment into shipping, COD, product price, coupon and
     * credits, with the wholesaler's share and the seller's share.
     */
    public class WholesaleSummaryHolder implements View.OnClickListener {
        public SubOrderDetailEntity suborderEntity;
        public View rootView;
        public CustomTextView suborderIdText, copyButton, buyerPaysAmount, wholesalerShippingAmount, codChargesAmount,
                productPriceAmount, couponDiscountAmount, creditsAmount, wholesalerGetsAmount,
                yourShareAmount, viewDetailsButton, hideDetailsButton, couponTag;
        public LinearLayout wholesalerShippingLayout, codChargesLayout, productPriceLayout,
                couponDiscountLayout, creditsLayout;

        /**
         * Wired like ResellerSummaryHolder, but collapse and expand cover five breakdown rows.
         */
        public WholesaleSummaryHolder(View rootView) {
            this.rootView = rootView;
            this.suborderIdText = rootView.findViewById(R.id.wholesale_suborder_id_text);
            this.copyButton = rootView.findViewById(R.id.copy_button);
            this.copyButton.setOnClickListener(this);
            LinearLayout buyerPaysLayout = rootView.findViewById(R.id.buyer_pays_layout);
            this.buyerPaysAmount = rootView.findViewById(R.id.buyer_pays_amount);
            this.wholesalerShippingLayout = rootView.findViewById(R.id.wholesaler_shipping_charges_layout);
            this.wholesalerShippingAmount = rootView.findViewById(R.id.wholesaler_shipping_charges_amount);
            this.codChargesLayout = rootView.findViewById(R.id.cod_charges_layout);
            this.codChargesAmount = rootView.findViewById(R.id.cod_charges_amount);
            this.productPriceLayout = rootView.findViewById(R.id.product_price_layout);
            this.productPriceAmount = rootView.findViewById(R.id.product_price_amount);
            this.couponDiscountLayout = rootView.findViewById(R.id.coupon_discount_layout);
            this.couponDiscountAmount = rootView.findViewById(R.id.coupon_discount_amount);
            this.creditsLayout = rootView.findViewById(R.id.shop101_credits_layout);
            this.creditsAmount = rootView.findViewById(R.id.wallet_credits_amount);
            LinearLayout wholesalerGetsLayout = rootView.findViewById(R.id.wholesaler_gets_layout);
            this.wholesalerGetsAmount = rootView.findViewById(R.id.wholesaler_gets_amount);
            LinearLayout yourShareLayout = rootView.findViewById(R.id.your_share_layout);
            this.yourShareAmount = rootView.findViewById(R.id.your_share_amount);
            this.viewDetailsButton = rootView.findViewById(R.id.view_details);
            this.viewDetailsButton.setOnClickListener(this);
            this.hideDetailsButton = rootView.findViewById(R.id.hide_details);
            this.hideDetailsButton.setOnClickListener(this);
            this.couponTag = rootView.findViewById(R.id.coupon_tag);

            // Stroke coupon tag.
            GradientDrawable drawable = (GradientDrawable) this.couponTag.getBackground();
            // The tag's background must be a GradientDrawable or the cast throws; setStroke draws
            // a 1px border in the green colour, dashed with 3px dashes and 5px gaps.
            drawable.setStroke(1, ContextCompat.getColor(SubOrderDetailActivity.this, R.color.algae_green_three), 3f, 5f);

            this.showCollapsedDetails();
            this.rootView.setVisibility(View.GONE);
        }

        /**
         * Collapsed state hides all five breakdown rows; onClick's view_details case shows them
         * again.
         */
        public void showCollapsedDetails() {
            this.viewDetailsButton.setVisibility(View.VISIBLE);
            this.hideDetailsButton.setVisibility(View.GONE);
            this.wholesalerShippingLayout.setVisibility(View.GONE);
            this.codChargesLayout.setVisibility(View.GONE);
            this.productPriceLayout.setVisibility(View.GONE);
            this.couponDiscountLayout.setVisibility(View.GONE);
            this.creditsLayout.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_details:
                    viewDetailsButton.setVisibility(View.GONE);
                    hideDetailsButton.setVisibility(View.VISIBLE);
                    wholesalerShippingLayout.setVisibility(View.VISIBLE);
                    codChargesLayout.setVisibility(View.VISIBLE);
                    productPriceLayout.setVisibility(View.VISIBLE);
                    couponDiscountLayout.setVisibility(View.VISIBLE);
                    creditsLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.hide_details:
                    showCollapsedDetails();
                    break;
                case R.id.copy_button:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("SuborderId", String.valueOf(suborderEntity.getSuborderId()));
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showShortGreyToast(SubOrderDetailActivity.this, "Copied to clipboard!");
                    break;
            }
        }
    }

    /**
     * Builds a non-cancelable dialog for confirming how long the seller needs to ship, prefilled
     * from estimatedShippingTime in hours; the continue button hands the field, the unit group and
     * the dialog to ShippingTimeClickListener.
     */
    public void showShippingTimeDialog(final long estimatedShippingTime) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.confirm_shipping);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Copies the current window attributes so only width, height and gravity change: full
        // width, content height, centred.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        // The popup_content_container stub is replaced by the estimated-shipping-time layout; the
        // lookups below for shipmentTimeType, estimatedTime, shippingTime, hours and days depend
        // on this inflate having happened.
        ViewStub stub = dialog.findViewById(R.id.popup_content_container);
        stub.setLayoutResource(R.layout.activity_estimated_shipping_time);
        stub.inflate();

        dialog.setCancelable(false);

        String heading = getResources().getString(R.string.confirm_shipping_date_time);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new SubOrderDialogClickListener(SubOrderDetailActivity.this, dialog));


        CustomTextView generalTextView = dialog.findViewById(R.id.popup_title);
        int maxlines = 6;
        generalTextView.setMaxLines(maxlines);
        generalTextView.setText(heading);
        RadioGroup shippingTimeTypeRadioGroup = dialog.findViewById(R.id.shipmentTimeType);
        CustomTextView etdTextView = dialog.findViewById(R.id.estimatedTime);
        CustomFontEditText shippingTimeEditText = dialog.findViewById(R.id.shippingTime);
        CustomFontRadioButton shippingHoursRadioButton = dialog.findViewById(R.id.hours);
        CustomFontRadioButton shippingDaysRadioButton = dialog.findViewById(R.id.days);
        // Three formats: short day and month for the Today and Tomorrow labels, weekday with full
        // date for later days, and 12-hour time with AM/PM for hour counts; the same three go to
        // DeliveryTimeTextWatcher so edits render the same way.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", Locale.US);
        SimpleDateFormat sdfWithDate = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        SimpleDateFormat sdfWithTime = new SimpleDateFormat("hh:mm aa", Locale.US);
        Calendar calendar = Calendar.getInstance();

        // Unit changes on the radio group go to RadioColorListener, which also gets the time field
        // and the dialog.
        shippingTimeTypeRadioGroup.setOnCheckedChangeListener(new RadioColorListener(SubOrderDetailActivity.this, shippingTimeEditText, dialog));

        // Whole days are shown as a date, anything else as the time of day
        if (estimatedShippingTime > 23) {
            // Example: 48 hours gives 2 days with remainder 0, so the field shows 2, the label
            // shows the date two days ahead in weekday format and Days is checked; 24 hours gives
            // 1 day and the Tomorrow label.
            long estimatedShippingTimeInDays = estimatedShippingTime / 24;
            shippingTimeEditText.setText(String.valueOf(estimatedShippingTimeInDays));
            shippingTimeEditText.setSelection(shippingTimeEditText.getText().length());

            // Example: 30 hours gives 1 day with remainder 6, so the branch below replaces the
            // field's 1 with 30, moves the clock 30 hours ahead and shows that time with Hours
            // checked.
            long shippingTimeRemainder = estimatedShippingTime % 24;

            if (shippingTimeRemainder == 0) {
                calendar.add(Calendar.DATE, Integer.parseInt(String.valueOf(estimatedShippingTimeInDays)));
                if (estimatedShippingTimeInDays == 0) {
                    etdTextView.setText("Today, " + sdf.format(calendar.getTime()));
                } else if (estimatedShippingTimeInDays == 1) {
                    etdTextView.setText("Tomorrow, " + sdf.format(calendar.getTime()));
                } else {
                    etdTextView.setText(sdfWithDate.format(calendar.getTime()));
                }
                shippingDaysRadioButton.setChecked(true);
            } else {
                // The hours unit is checked, so the field holds the full hour count.
                shippingTimeEditText.setText(String.valueOf(estimatedShippingTime));
                shippingTimeEditText.setSelection(shippingTimeEditText.getText().length());
                calendar.add(Calendar.HOUR, Integer.parseInt(String.valueOf(estimatedShippingTime)));
                etdTextView.setText(sdfWithTime.format(calendar.getTime()));
                shippingHoursRadioButton.setChecked(true);
            }


        } else {
            // Example: 5 hours moves the clock 5 hours ahead, shows that time and checks Hours.
            if (estimatedShippingTime != 0) {
                calendar.add(Calendar.HOUR, Integer.parseInt(String.valueOf(estimatedShippingTime)));
                etdTextView.setText(sdfWithTime.format(calendar.getTime()));
                shippingTimeEditText.setText(String.valueOf(estimatedShippingTime));
                shippingTimeEditText.setSelection(shippingTimeEditText.getText().length());
                shippingHoursRadioButton.setChecked(true);
            } else {
                // Zero hours: the clock moves one day ahead, the label shows that moment's time of
                // day, the field shows 0 and Days is checked.
                calendar.add(Calendar.DATE, 1);
                etdTextView.setText(sdfWithTime.format(calendar.getTime()));
                shippingTimeEditText.setText(String.valueOf(estimatedShippingTime));
                shippingTimeEditText.setSelection(shippingTimeEditText.getText().length());

                shippingDaysRadioButton.setChecked(true);
            }
        }

        // Added after the prefill, so the setText calls above do not reach the watcher; only the
        // seller's own edits do.
        shippingTimeEditText.addTextChangedListener(new DeliveryTimeTextWatcher(SubOrderDetailActivity.this, shippingTimeTypeRadioGroup,
                etdTextView, sdfWithDate, sdf, sdfWithTime));

        CustomFontButton shippingTimeContinue = dialog.findViewById(R.id.right_action_button);
        shippingTimeContinue.setOnClickListener(new ShippingTimeClickListener(SubOrderDetailActivity.this, shippingTimeEditText, shippingTimeTypeRadioGroup, dialog));

        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dialog for adding or editing a tracking number; a non-empty number is combined with the
     * spinner's partner into an OrderTracking and passed to markDelivered.
     */
    public void showAddTrackingDialog(final boolean isTrackingLayoutFilled, final long suborderId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        ViewStub stub = dialog.findViewById(R.id.popup_content_container);
        stub.setLayoutResource(R.layout.add_tracking_id_layout);
        View inflated = stub.inflate();

        dialog.setCancelable(false);

        final String[] heading = {getString(R.string.add_tracking_id)};

        ArrayList<String> deliveryServices = new ArrayList<>();

        // Without suborderEntity the spinner gets an empty list and the field no prefill.
        if (suborderEntity != null) {

            // Offer only the current delivery partner when one is already set.
            if (!suborderEntity.getSubOrderShippingPartner().equalsIgnoreCase("")) {
                deliveryServices.add(suborderEntity.getSubOrderShippingPartner());
            } else {
                // With no partner set, the spinner offers nine fixed entries, the last being
                // Others.
                deliveryServices.add("FedEx");
                deliveryServices.add("DTDC");
                deliveryServices.add("First Flight");
                deliveryServices.add("Aramex");
                deliveryServices.add("Blue Dart");
                deliveryServices.add("Delhivery");
                deliveryServices.add("Ecom Express");
                deliveryServices.add("Parcelled");
                deliveryServices.add("Others");
            }

            // An existing tracking id is prefilled and the title switches to edit_tracking_id; the
            // title view reads heading[0] further down, after this update.
            if (suborderEntity.getSuborderTrackingId() != null && !suborderEntity.getSuborderTrackingId().equals("")) {
                    ((EditText)dialog.findViewById(R.id.trackingId)).setText(suborderEntity.getSuborderTrackingId());
                    heading[0] = getResources().getString(R.string.edit_tracking_id);

            }
        }
        deliveryServiceSpinner = inflated.findViewById(R.id.deliveryService);
        // The spinner's adapter is built on the application context with custom_spinner_item rows.
        ArrayAdapter<String> deliveryServiceAdapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_spinner_item, deliveryServices);
        deliveryServiceSpinner.setAdapter(deliveryServiceAdapter);

        // Cancel sets the bottom button listener's clickEnabled back to true before closing.
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClickListener.clickEnabled = true;
                dialog.dismiss();
            }
        });

        CustomTextView generalTextView = dialog.findViewById(R.id.popup_title);
        generalTextView.setText(heading[0]);


        TextView addView = dialog.findViewById(R.id.right_action_button);
        addView.setText(getString(R.string.add));
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number keeps the dialog open and puts tracking_id_error on the field.
                if (!((EditText) dialog.findViewById(R.id.trackingId)).getText().toString().equals("")) {
                    // This local OrderTracking is separate from the newOrderTracking field, so
                    // progressDialog's dismiss listener does not apply it; TrackingAddedCallback
                    // receives it instead.
                    OrderTracking newOrderTracking = new OrderTracking();
                    newOrderTracking.setShippingPartner(deliveryServiceSpinner.getSelectedItem().toString());
                    newOrderTracking.setTrackingNumber(((EditText) dialog.findViewById(R.id.trackingId)).getText().toString());
                    markDelivered(newOrderTracking, suborderId);
                    dialog.dismiss();
                } else {
                    ((EditText) dialog.findViewById(R.id.trackingId)).setError(getResources().getString(R.string.tracking_id_error));
                }
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Sends the tracking through createPickupTrackingId with the num argument and the suborderId
     * field; TrackingAddedCallback gets the tracking object and handles the reply, and the
     * progress dialog shown here stays up until something dismisses it.
     */
    public void markDelivered(OrderTracking tracking, long num) {
        setProgressVisibility(View.VISIBLE);
        progressDialog.show();
        AppClient.createPickupTrackingId(AppUtils.getAuthToken(getApplicationContext()), tracking, num, suborderId,
                new TrackingAddedCallback(SubOrderDetailActivity.this, tracking));
    }

    /**
     * Routes the base class's finish hook through handleBack, so the caller gets the same result
     * extras as on the back key.
     */
    @Override
    public void finishActivity2() {
        handleBack();
    }

    /**
     * Three exits: when the static AppConfig.isCodEnabled is set (after a successful status
     * update, tracking update or approved return), the caller gets id, status and GST sub-category
     * with RESULT_OK; otherwise a newly assigned GST category is returned alone; otherwise the
     * default back runs.
     */
    public final void handleBack() {
        if (AppConfig.isCodEnabled) {
            Log.e("Updated", "back");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("updated_suborder_id", suborderEntity.getSuborderId());
            returnIntent.putExtra("updated_suborder_status", suborderEntity.getSuborderStatus());
            returnIntent.putExtra("updated_suborder_gst_subcategory_id", suborderEntity.getGstSubCategoryId());
            setResult(RESULT_OK, returnIntent);
            finish();
            return;
        } else if (isGstAssigned) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("updated_suborder_gst_subcategory_id", suborderEntity.getGstSubCategoryId());
            setResult(RESULT_OK, returnIntent);
            finish();
            return;
        }
        Log.e("Normal", "back");
        // If the base class's blocking layout and overlay are showing, the overlay is hidden, the
        // bottom button restored and clickEnabled set back to true before the default back
        // handling.
        if (blockingLayout != null && blockingLayout.getVisibility() == View.VISIBLE) {
            if (blockingView != null && blockingView.getVisibility() == View.VISIBLE) {
                blockingView.setVisibility(View.GONE);
                bottomRightButton.setVisibility(View.VISIBLE);
                actionButtonClickListener.clickEnabled = true;
            }
        }
        super.onBackPressed();
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * super.onClick runs first for views the base class handles; the switch here covers the copy
     * buttons, the toolbar menu and return buttons, the overlay, the tracking link, the support
     * row and the product image.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.copyPackageDetailsButton:
                copyCustomerDetails();
                break;
            case R.id.customImage:
                // A new popup is built on every tap from the current actionOptions, anchored to
                // the toolbar icon and 400px wide.
                actionPopupWindow = new ListPopupWindow(this, null, com.razorpay.R.attr.listPopupWindowStyle);
                popupAdapter = new ArrayAdapter<>(this, R.layout.custom_popup_menu, actionOptions);
                actionPopupWindow.setAdapter(popupAdapter);
                actionPopupWindow.setAnchorView(toolbar.findViewById(R.id.customImage));
                actionPopupWindow.setWidth(400);
                actionPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dispatch compares the tapped row's text with string resources, ignoring
                        // case, so these labels must match the ones setupActionButtons adds.
                        String option = ((TextView) view).getText().toString();
                        if (option.equalsIgnoreCase(getString(R.string.mark_shipped))) {
                            // Mark shipped moves straight to pendingdelivery without the
                            // shipping-option screen.
                            updateSuborderStatus("pendingdelivery", "", "", 0L);
                        } else if (option.equalsIgnoreCase(getString(R.string.view_delivery_charges))) {
                            // View delivery charges runs the shipping flow in
                            // handleShippingAction; reschedule pickup opens the reschedule screen
                            // through the same method.
                            handleShippingAction(SubOrderDetailActivity.this, true);
                        } else if (option.equalsIgnoreCase(getString(R.string.reschedule_pickup))) {
                            handleShippingAction(SubOrderDetailActivity.this, false);
                        } else if (option.equalsIgnoreCase(getString(R.string.cancel_suborder))) {
                            // Cancel fetches cancellation reasons for the whole order id;
                            // SubOrderCallback handles the reply.
                            long orderId = orderDetails.getOrderDetails().getOrderId();
                            String authToken = AppUtils.getAuthToken(SubOrderDetailActivity.this);
                            SubOrderCallback callback = new SubOrderCallback(SubOrderDetailActivity.this);
                            AppClient.getApiService().getOrderCancellationReasons(authToken, orderId)
                                    .enqueue(new ApiResponseCallback(callback));
                        } else if (option.equalsIgnoreCase(getString(R.string.add_tracking_id))) {
                            // Add and edit open the same dialog, which tells them apart by the
                            // existing tracking id.
                            showAddTrackingDialog(true, suborderEntity.getSuborderId());
                        } else if (option.equalsIgnoreCase(getString(R.string.edit_tracking_id))) {
                            showAddTrackingDialog(true, suborderEntity.getSuborderId());
                        }
                        actionPopupWindow.dismiss();
                    }
                });
                actionPopupWindow.show();
                break;
            // Tapping the overlay collapses the bottom sheet, and the sheet callback then hides
            // the overlay.
            case R.id.disableScreenLayout:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.order_item_trackingLink_text:
                trackUserAction("OPEN_TRACKING_LINK_ACTION");
                AppUtils.openUrl(this, suborderEntity.getTrackingUrl());
                break;
            // The non-returnable info screen opens only for a suborder in a non-returnable
            // category.
            case R.id.rightToolBarNonReturnButton: {
                if (suborderEntity.getIsNonReturnableCategory()) {
                    startActivity(NonReturnableInfoActivity.newIntent(this, suborderEntity));
                }
                break;
            }
            case R.id.rightToolbarButton:
                // A return-eligible suborder opens the return request screen as request 129; any
                // other gets the return-period-closed dialog.
                if (suborderEntity.getReturnEligible()) {
                    startActivityForResult(OrderReturnRequestActivity.createReturnRequestIntent(this, suborderEntity), 129);
                    break;
                }
                new ReturnPeriodDialog(this).showReturnPeriodClosed();
                break;
            case R.id.shop101Layout:
                trackUserAction("CALL_SHOP101_SUPPORT_ACTION");
                AppUtils.dialPhoneNumber(this, AppUtils.getSupportPhone(this));
                break;
            case R.id.suborder_item_imageview:
                openImagesInBiggerView(productImageView);
                break;
            case R.id.wholesaleViewCopyPackageDetailsButton:
                copyCustomerDetails();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image viewer with a one-item list holding the thumbnail URL, starting at index 0.
     */
    public void openImagesInBiggerView(View view) {
        ImageViewModel imageModel = new ImageViewModel();
        ArrayList<String> imagePaths = new ArrayList<>();
        imagePaths.add(suborderEntity.getThumbnailUrl());
        imageModel.setImagePaths(imagePaths);
        Intent nextIntent = ImageViewerActivity.createIntent(this.getApplicationContext(), imageModel, 0, false);
        this.startActivity(nextIntent);
    }

    /**
     * Order matters here: the progress dialog is created before anything can show it, the intent
     * models are unwrapped before isWholesaleFlow is derived, and the views for that flow are
     * found before bindOrderAmounts fills them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order_detail);
        setupAppToolbar(0, getResources().getString(R.string.subOrder_details_header), R.layout.layout_top_bar_order);
        setProgressVisibility(View.VISIBLE);
        progressDialog = AppUtils.createNonCancelableDialog(this);
        // The dismiss listener is where tracking reaches the screen: it acts only when a status
        // update has succeeded (isTrackingUpdated) and newOrderTracking is set, then clears both
        // so a later dismiss does nothing.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (newOrderTracking != null && isTrackingUpdated) {
                    deliveryPartnerText.setText(newOrderTracking.getShippingPartner());
                    trackingIdText.setText(newOrderTracking.getTrackingNumber());
                    suborderEntity.setSuborderTrackingId(newOrderTracking.getTrackingNumber());
                    showTrackingLayout(View.VISIBLE);
                    customImageView.setVisibility(View.VISIBLE);

                    // After tracking is added the popup offers only edit_tracking_id.
                    if (actionOptions != null) {
                        actionOptions.clear();
                        actionOptions.add(0, getResources().getString(R.string.edit_tracking_id));
                    }
                    // Setting the static flag makes handleBack return the updated id and status to
                    // the caller.
                    AppConfig.isCodEnabled = true;
                    updateTrackingUi(SubOrderDetailActivity.this, newOrderTracking.getShippingPartner(), newOrderTracking.getTrackingNumber());
                    newOrderTracking = null;
                    isTrackingUpdated = false;
                }
            }
        });
        progressDialog.show();

        disclaimerTextLayout = findViewById(R.id.disclaimerTextLayout);
        dismissDisclaimerImage = findViewById(R.id.dismissDisclaimerText);
        divider = findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }

        resellerMenuIcon = findViewById(R.id.seller_order_details_list_item_menu_icon);
        if (resellerMenuIcon != null) {
            resellerMenuIcon.setVisibility(View.GONE);
        }

        retailHeaderLayout = findViewById(R.id.suborder_retail_header_layout);
        wholesaleHeaderLayout = findViewById(R.id.suborder_wholesale_header_layout);
        retailFooterLayout = findViewById(R.id.suborder_item_retail_footer);
        wholesaleFooterLayout = findViewById(R.id.suborder_item_wholesale_footer);
        wholesaleHeaderHolder = new WholesaleSummaryHolder(findViewById(R.id.suborder_wholesale_reseller_header_layout));
        resellerHeaderHolder = new ResellerSummaryHolder(findViewById(R.id.suborder_reselling_wholesaler_header_layout));
        CustomTextView temporaryFooter = findViewById(R.id.suborder_details_temporary_textview);
        if (temporaryFooter != null) {
            temporaryFooter.setVisibility(View.GONE);
        }
        // Toolbar icon that opens the action popup; it stays hidden until setupActionButtons finds
        // options for the status.
        customImageView = toolbar.findViewById(R.id.customImage);
        customImageView.setImageResource(2131231563);
        customImageView.setOnClickListener(this);
        customImageView.setVisibility(View.GONE);
        rightToolbarButton = toolbar.findViewById(R.id.rightToolbarButton);
        rightToolbarButton.setOnClickListener(this);
        rightToolbarButton.setVisibility(View.GONE);
        rightToolBarNonReturnButton = toolbar.findViewById(R.id.rightToolBarNonReturnButton);
        rightToolBarNonReturnButton.setOnClickListener(this);
        rightToolBarNonReturnButton.setVisibility(View.GONE);
        kycProgressContainer = findViewById(R.id.kyc_progress_sub_order_details_container);
        isStoreWhitelisted = AppPreferences.getInstance(this).preferences.getBoolean("IS_STORE_WHITELISTED", false);

        // The screen needs these extras: without them orderDetails and suborderEntity stay null
        // and the dereferences below fail.
        if (getIntent().getExtras() != null) {
            orderDetails = (OrderDetails) Parcels.unwrap(getIntent().getExtras().getParcelable("order_model"));
            suborderEntity = (SubOrderDetailEntity) Parcels.unwrap(getIntent().getExtras().getParcelable("suborder_model"));
            codShipmentCheck = getIntent().getIntExtra("cod_shippment_check", 0);
            shippingAvailability = ((AvailabilityShippingDetails) Parcels.unwrap(getIntent().getExtras().getParcelable("model_shippment_availability")));
            isWholesaleOrder = getIntent().getExtras().getBoolean("is_wholesale_order");
        }
        // KYC flags mirror the whitelist preference and the wholesale-order extra.
        isKycVerified = isStoreWhitelisted;
        isKycExempt = isWholesaleOrder;

        isWholesaleFlow = (suborderEntity.getResellerStoreId() != null || suborderEntity.getWholesellerStoreId() != null);
        // The KYC progress row shows only for a non-wholesale order in pendingshipment on a store
        // that is not whitelisted.
        if (!isWholesaleOrder && suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment") && !isStoreWhitelisted) {
            kycProgressContainer.setVisibility(View.VISIBLE);
        } else {
            kycProgressContainer.setVisibility(View.GONE);
        }
        CustomTextView wholesaleOrderStatus = findViewById(R.id.wholesale_order_status);
        if (isWholesaleOrder) {
            wholesaleOrderStatus.setVisibility(View.VISIBLE);
        } else {
            wholesaleOrderStatus.setVisibility(View.GONE);
        }
        // Copies the top-level payment mode into the nested order details, which the
        // shipping-option intents receive.
        orderDetails.getOrderDetails().setOrderPaymentMode(orderDetails.getOrderPaymentMode());
        // Page name and analytics store id: a reseller store id gives WHOLESALE_SUBORDER with that
        // id, otherwise a wholesaler store id gives RESELL_SUBORDER with that id, and a retail
        // suborder gives RETAIL_SUBORDER with -1.
        if (isWholesaleFlow) {
            if (suborderEntity.getResellerStoreId() != null) {
                pageName = "WHOLESALE_SUBORDER";
                this.storeId5 = suborderEntity.getResellerStoreId();
            } else {
                pageName = "RESELL_SUBORDER";
                this.storeId5 = suborderEntity.getWholesellerStoreId();
            }
        } else {
            pageName = "RETAIL_SUBORDER";
            this.storeId5 = -1L;
        }

        bottomButtonLayout = findViewById(R.id.layout_bottom_button_suborder_cta);
        bottomRightButton = findViewById(R.id.bottom_layout_button_right);
        if (bottomRightButton != null) {
            bottomRightButton.setOnClickListener(actionButtonClickListener);
        }
        bottomSheetView = findViewById(R.id.bottom_sheet);
        if (bottomSheetView != null) {
            // Peek height 0 hides the sheet fully when collapsed; reaching the collapsed state
            // also hides the blocking overlay.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        blockingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
        shop101Layout = findViewById(R.id.shop101Layout);
        shop101ContactText = findViewById(R.id.shop101ContactDetails);
        shop101ContactText.setText(AppUtils.getSupportPhone(this));
        if (shop101Layout != null) {
            shop101Layout.setOnClickListener(this);
        }
        // blockingView is inherited; taps on it land in onClick's disableScreenLayout case.
        blockingView = findViewById(R.id.disableScreenLayout);
        if (blockingView != null) {
            blockingView.setOnClickListener(this);
        }
        // The wholesale header layout is hidden in both flows; the wholesale and reseller
        // summaries use the two holder cards instead.
        if (isWholesaleFlow) {
            wholesaleHeaderLayout.setVisibility(View.GONE);
            wholesaleFooterLayout.setVisibility(View.VISIBLE);
            retailHeaderLayout.setVisibility(View.GONE);
            retailFooterLayout.setVisibility(View.GONE);
        } else {
            wholesaleHeaderLayout.setVisibility(View.GONE);
            wholesaleFooterLayout.setVisibility(View.GONE);
            retailHeaderLayout.setVisibility(View.VISIBLE);
            retailFooterLayout.setVisibility(View.VISIBLE);

        }

        // Wholesale flow: finds the payment, reseller, wholesaler, pickup, RTO, package and buyer
        // views. The retail-only fields stay null in this flow, just as these stay null in the
        // retail branch below.
        if (isWholesaleFlow) {
            customerDetailsVisibilityIcon = findViewById(R.id.wholesale_order_customer_details_visibility_icon);
            customerDetailsLayout = findViewById(R.id.wholesale_order_customer_details_content_layout);
            if (customerDetailsVisibilityIcon != null) {
                customerDetailsVisibilityIcon.setOnClickListener(new ToggleDetailsClickListener(SubOrderDetailActivity.this));
            }
            wholesaleOrderIdText = findViewById(R.id.wholesaleOrderId);
            CustomTextView buyerPaysYouText = findViewById(R.id.buyerPaysYouText);
            wholesaleOrderAmountToGet = findViewById(R.id.wholesaleOrderAmountToGet);
            youPayWholesalerText = findViewById(R.id.youPayWholesalerText);
            wholesaleOrderAmountToPay = findViewById(R.id.wholesaleOrderAmountToPay);
            shippingDisclaimerText = findViewById(R.id.wholesaleOrderShippingDisclaimerText);
            marginText = findViewById(R.id.shop101FeeOrMarginText);
            feeOrMarginValueText = findViewById(R.id.shop101FeeOrMarginValue);
            viewOrderAmountDetails = findViewById(R.id.viewOrderAmountDetails);
            viewOrderAmountDetails.setOnClickListener(new SubOrderDetailToggleListener(SubOrderDetailActivity.this));
            orderAmountDetailsLayout = findViewById(R.id.orderAmountDetailsLayout);
            orderAmountDetailsFirstLayout = findViewById(R.id.orderAmountDetailsFirstLayout);
            orderAmountDetailsFirstLayoutText = findViewById(R.id.orderAmountDetailsFirstLayoutText);
            orderAmountDetailsFirstLayoutValue = findViewById(R.id.orderAmountDetailsFirstLayoutValue);
            orderAmountDetailsSecondLayout = findViewById(R.id.orderAmountDetailsSecondLayout);
            orderAmountDetailsSecondLayoutText = findViewById(R.id.orderAmountDetailsSecondLayoutText);
            orderAmountDetailsSecondLayoutValue = findViewById(R.id.orderAmountDetailsSecondLayoutValue);
            orderAmountDetailsThirdLayout = findViewById(R.id.orderAmountDetailsThirdLayout);
            orderAmountDetailsThirdLayoutText = findViewById(R.id.orderAmountDetailsThirdLayoutText);
            orderAmountDetailsThirdLayoutValue = findViewById(R.id.orderAmountDetailsThirdLayoutValue);

            resellerDetailsCard = findViewById(R.id.resellerDetailsLayout);
            resellerNameText = findViewById(R.id.wholesaleOrderResellerName);
            wholesalePaymentModeText = findViewById(R.id.wholesaleOrderPaymentMode);
            wholesalePaymentDisclaimerText = findViewById(R.id.wholesaleOrderPaymentDisclaimerText);
            contactResellerButton = findViewById(R.id.wholesaleOrderContactResellerButton);
            wholesalerDetailsCard = findViewById(R.id.wholesalerDetailsLayout);
            wholesalerNameText = findViewById(R.id.wholesaleOrderWholesalerName);
            wholesalerPaymentModeText = findViewById(R.id.wholesaleOrderWholesalerPaymentMode);
            wholesalerPaymentDisclaimerText = findViewById(R.id.wholesaleOrderWholesalerPaymentDisclaimerText);
            wholesalePickupDetailsCard = findViewById(R.id.wholesaleOrderPickupDetailsLayout);
            rtoAddressCard = findViewById(R.id.addressRto);
            CustomTextView wholesaleOrderPickupName = findViewById(R.id.wholesaleOrderPickupName);
            wholesalePickupAddressText = findViewById(R.id.wholesaleOrderPickupAddress);
            CustomTextView wholesaleOrderPickupAddressEdit = findViewById(R.id.wholesaleOrderEditSellerName);
            changePickupAddressButton = findViewById(R.id.wholesaleOrderChangePickupAddress);
            changePickupAddressButton.setOnClickListener(new ChangePickupAddressClickListener(this));
            sellerRtoAddressText = findViewById(R.id.sellerRtoAddress);
            warningText = findViewById(R.id.text_view_warning);
            editButton = findViewById(R.id.editButton);
            differentAddressRadio = findViewById(R.id.radio_different_address);
            sameAsPickupRadio = findViewById(R.id.radio_same_as_pickup_address);
            addSelectRtoAddressText = findViewById(R.id.addSelectRtoAddressText);

            // Same-as-pickup starts checked, matching isPickupSameAsRto's initial true.
            sameAsPickupRadio.setChecked(true);

            editButton.setOnClickListener(new PickupAddressListener(SubOrderDetailActivity.this));

            addSelectRtoAddressText.setOnClickListener(new PickupAddressClickListener(SubOrderDetailActivity.this));

            // The wholesale radios get their own pair of listeners, each given the screen; the
            // retail branch wires a different pair.
            sameAsPickupRadio.setOnClickListener(new SubOrderRetryClickListener(SubOrderDetailActivity.this));
            differentAddressRadio.setOnClickListener(new SubOrderRetryListener(SubOrderDetailActivity.this));

            wholesalePackageNameText = findViewById(R.id.wholesaleOrderPackageName);
            wholesalePackageAddressText = findViewById(R.id.wholesaleOrderPackageAddress);
            wholesalePackagePaymentModeText = findViewById(R.id.wholesaleOrderPackagePaymentMode);
            wholesalePackagePhoneText = findViewById(R.id.wholesaleOrderPackagePhoneNumber);
            copyPackageDetailsButton = findViewById(R.id.wholesaleViewCopyPackageDetailsButton);
            if (copyPackageDetailsButton != null) {
                copyPackageDetailsButton.setOnClickListener(this);
            }
            wholesaleCustomerNameText = findViewById(R.id.wholesaleOrderCustomerName);
            wholesaleCustomerPhoneText = findViewById(R.id.wholesaleOrderCustomerNumber);
            wholesaleCustomerEmailText = findViewById(R.id.wholesaleOrderCustomerEmail);
            wholesaleCustomerAddressText = findViewById(R.id.wholesaleOrderCustomerAddress);
            wholesaleEditAddressLayout = findViewById(R.id.wholsesale_edit_address_layout);
            contactCustomerButton = findViewById(R.id.wholesaleOrderContactCustomerButton);
            shippingChargesValue = findViewById(R.id.wholesaleShippingChargesValue);
            codChargesValue = findViewById(R.id.wholesaleCodChargesValue);

        } else {
            // Retail flow: the total-amount row is hidden and the retail price, coupon, payment,
            // pickup, RTO and customer views are found.
            totalAmountLayout = findViewById(R.id.totalAmountLayout);
            if (totalAmountLayout != null)
                totalAmountLayout.setVisibility(View.GONE);
            cartAmountLayout = findViewById(R.id.order_cart_amount_layout);
            couponDetailsLayout = findViewById(R.id.order_coupon_code_details_layout);
            cartAmountText = findViewById(R.id.cart_amount_textview);
            couponDiscountAmount = findViewById(R.id.coupon_code_discount_amount_textview);
            couponCodeText = findViewById(R.id.coupon_code_text_textview);
            customerDetailsVisibilityIcon = findViewById(R.id.retail_order_customer_details_visibility_icon);
            customerDetailsLayout = findViewById(R.id.orderCustomerDetailView);
            if (customerDetailsVisibilityIcon != null) {
                customerDetailsVisibilityIcon.setOnClickListener(new SubOrderExpandClickListener(SubOrderDetailActivity.this));
            }
            CustomTextView retailOrderIdLabel = findViewById(R.id.orderIDText);
            if (retailOrderIdLabel != null) {
                retailOrderIdLabel.setText("Suborder ID");
            }
            orderIdText = findViewById(R.id.order_id_text);
            totalAmountText = findViewById(R.id.total_order_amount_text);
            shippingAvailabilityText = findViewById(R.id.shipping_availability_textview);
            editTrackingIdText = findViewById(R.id.retail_order_header_edit_tracking_id_textview);
            editTrackingIdText.setOnClickListener(new SubOrderClickListener(SubOrderDetailActivity.this));

            shippingChargesValue = findViewById(R.id.shippingChargesValue);
            codChargesValue = findViewById(R.id.codChargesValue);
            paymentTypeText = findViewById(R.id.orderPaymentType);
            paymentTypeDetailsText = findViewById(R.id.orderPaymentTypeDetails);
            sellerPickupAddressCard = findViewById(R.id.sellerPickupAddressLayout);
            sellerRtoAddressCard = findViewById(R.id.sellerRtoAddressLayout);
            currentPickupAddressLayout = findViewById(R.id.sellerCurrentPickupAddressLayout);
            pickupAddressProgressBar = findViewById(R.id.sellerPickupAddressProgressBar);
            currentPickupAddressText = findViewById(R.id.sellerCurrentPickupAddress);
            addressEditText = findViewById(R.id.addressEdit);
            addressEditText.setOnClickListener(new PickupAddressFieldClickListener(SubOrderDetailActivity.this));
            sellerRtoAddressText = findViewById(R.id.sellerRtoAddress);
            warningText = findViewById(R.id.text_view_warning);
            editButton = findViewById(R.id.editButton);
            differentAddressRadio = findViewById(R.id.radio_different_address);
            sameAsPickupRadio = findViewById(R.id.radio_same_as_pickup_address);
            addSelectRtoAddressText = findViewById(R.id.addSelectRtoAddressText);

            sameAsPickupRadio.setChecked(true);

            editButton.setOnClickListener(new PickupAddressListener(SubOrderDetailActivity.this));
            addSelectRtoAddressText.setOnClickListener(new RtoAddressClickListener(SubOrderDetailActivity.this));

            sameAsPickupRadio.setOnClickListener(new RtoSameAsPickupClickListener(SubOrderDetailActivity.this));
            differentAddressRadio.setOnClickListener(new SubOrderClickListener(SubOrderDetailActivity.this));

            customerNameText = findViewById(R.id.orderCustomerName);
            customerAddressText = findViewById(R.id.orderCustomerAddress);
            customerPhoneText = findViewById(R.id.orderCustomerPhone);
            customerEmailText = findViewById(R.id.orderCustomerEmail);
            editAddressLayout = findViewById(R.id.edit_address_layout);

            copyPackageDetailsButton = findViewById(R.id.copyPackageDetailsButton);
            if (copyPackageDetailsButton != null) {
                copyPackageDetailsButton.setOnClickListener(this);
            }
        }

        // Views shared by both flows.
        productImageView = findViewById(R.id.suborder_item_imageview);
        productImageView.setOnClickListener(this);
        productNameText = findViewById(R.id.suborder_item_name_text);
        variantNameText = findViewById(R.id.suborder_item_variant_name_text);
        quantityText = findViewById(R.id.suborder_item_quantity_text);
        statusText = findViewById(R.id.suborder_status_textview);
        trackingIdText = findViewById(R.id.suborder_tracking_id_text);
        deliveryPartnerText = findViewById(R.id.suborder_delivery_partner_text);
        trackingLinkText = findViewById(R.id.order_item_trackingLink_text);
        // LinkMovementMethod makes the URLSpan that bindOrderAmounts puts on this text open on
        // tap.
        trackingLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        pickupDateText = findViewById(R.id.pickup_date_text);
        pickupTimeText = findViewById(R.id.pickup_time_text);
        categorizeGstLayout = findViewById(R.id.categorize_gst_layout);
        // Marks customer and address views as sensitive for the session tracker; the list mixes
        // both flows, and views of the flow not taken were never looked up and are still null
        // here.
        UxCamTracker.occludeSensitiveViews(wholesaleCustomerAddressText, wholesaleCustomerEmailText, wholesaleCustomerPhoneText, wholesalePackageAddressText, wholesalePackagePhoneText, wholesalePickupAddressText, currentPickupAddressText, rtoAddressCard, customerNameText, customerAddressText, customerEmailText, customerPhoneText);

        // bindOrderAmounts fills the views and, through setupActionButtons, may start loading
        // pickup addresses; the progress dialog is dismissed right after it returns.
        bindOrderAmounts();
        setProgressVisibility(View.GONE);
        progressDialog.dismiss();
        // The static pickup fields are cleared after binding, so nothing left from an earlier
        // instance of this screen counts as a chosen pickup address.
        SubOrderDetailActivity.sharedPickupAddressLine = "";
        SubOrderDetailActivity.sharedPickupPincode = "";
        SubOrderDetailActivity.sharedPickupLocationId = 0L;

        // Retail only: the availability label uses the intent's flag for pendingapproval and
        // pendingshipment, and flag 0 hides it for every other status.
        if (!isWholesaleFlow) {
            if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingapproval") || suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment")) {
                showShippingAvailability(codShipmentCheck, shippingAvailability);
            } else {
                showShippingAvailability(0, null);
            }
        }
    }

    /**
     * Drops pickupAddress or sellerRtoAddressModel when its location id is among the ids AppUtils
     * reports as deleted, returning the pickup card to its no-address state or the RTO card to its
     * add prompt. Example: deleted ids 12 and 30 with pickup location 12 set pickupAddress to null
     * and call updatePickupAddressState(125).
     */
    public final void clearRemovedPickupAddresses() {
        if (AppUtils.getDeletedAddressIds(this).size() > 0) {
            for (Long key : AppUtils.getDeletedAddressIds(this)) {
                if (pickupAddress != null && (key.longValue() == pickupAddress.getPickupLocationId())) {
                    pickupAddress = null;
                    updatePickupAddressState(125, "", false);
                }
                if (sellerRtoAddressModel != null && (key.longValue() == sellerRtoAddressModel.getPickupLocationId())) {
                    sellerRtoAddressModel = null;
                    showRtoAddress();
                }
            }
        }
    }

    /**
     * Results are told apart by request code: 153 returns a chosen pickup address, 107 a chosen
     * RTO address, 155 the shipping-option outcome, 105 an added pickup address, 106 edited buyer
     * details, 888 a GST category and 129 a return request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 153 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // A chosen pickup address fills the static fields; address lines A and B, city C
                // and pincode P put "A, B, C, P." on the card.
                pickupAddress = (PickupAddress) Parcels.unwrap(data.getParcelableExtra("pickup_address"));

                sharedPickupAddressLine = pickupAddress.getPickupAddressLine1() + ", " + pickupAddress.getPickupAddressLine2()
                        + ", " + pickupAddress.getPickupCity();

                sharedPickupPincode = pickupAddress.getPickupPincode();
                sharedPickupLocationId = pickupAddress.getPickupLocationId();
                updatePickupAddressState(124, sharedPickupAddressLine + ", " + sharedPickupPincode + ".", false);
                clearRemovedPickupAddresses(); // clear removed pickup addresses.
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled picker with count 0 means no pickup addresses are left, so the card
                // and static fields are cleared.
                if (data.getIntExtra("count", 0) == 0) {
                    updatePickupAddressState(125, "", false);

                    SubOrderDetailActivity.sharedPickupAddressLine = "";
                    SubOrderDetailActivity.sharedPickupPincode = "";
                    SubOrderDetailActivity.sharedPickupLocationId = 0L;
                } else {
                    // Otherwise, with a pickup already chosen, the returned list is searched for
                    // its location id. Example: chosen id 42 and returned ids 7 and 42 give index
                    // 1, and the line and pincode are refreshed from that entry; a list without 42
                    // clears the choice.
                    if ((data.getExtras() != null) && (SubOrderDetailActivity.sharedPickupLocationId != 0L)) {
                        boolean isPresent = false;
                        int index = -1;
                        // This list is a local that hides the field of the same name; the field is
                        // not changed.
                        List<PickupAddress> pickupAddressList = (List<PickupAddress>) Parcels.unwrap(data.getParcelableExtra("list"));
                        if ((pickupAddressList != null) && (pickupAddressList.size() > 0)) {
                            for (int i = 0; i < pickupAddressList.size(); i++) {
                                if (pickupAddressList.get(i).getPickupLocationId() == SubOrderDetailActivity.sharedPickupLocationId) {
                                    isPresent = true;
                                    index = i;
                                    break;
                                }
                            }
                        }

                        if (!isPresent) {
                            updatePickupAddressState(125, "", false);
                            SubOrderDetailActivity.sharedPickupAddressLine = "";
                            SubOrderDetailActivity.sharedPickupPincode = "";
                            SubOrderDetailActivity.sharedPickupLocationId = 0L;
                        } else if (index != -1) {
                            // update pickup address info.
                            SubOrderDetailActivity.sharedPickupAddressLine = pickupAddressList.get(index).getPickupAddressLine1()
                                    + ", " + pickupAddressList.get(index).getPickupAddressLine2() + ", " + pickupAddressList.get(index).getPickupCity();
                            SubOrderDetailActivity.sharedPickupPincode = pickupAddressList.get(index).getPickupPincode();
                            updatePickupAddressState(124, sharedPickupAddressLine + ", " + sharedPickupPincode + ".", false);
                        }
                    }
                }
                // Clean-up of deleted addresses runs after a cancel as well as after RESULT_OK.
                clearRemovedPickupAddresses(); // clear removed pickup addresses.
            }
        } else if (requestCode == 107 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen RTO address replaces sellerRtoAddressModel whatever the radio state;
                // isPickupSameAsRto still decides which address shipping uses.
                sellerRtoAddressModel = (PickupAddress) Parcels.unwrap(data.getParcelableExtra("pickup_address"));
                showRtoAddress();
            }
            clearRemovedPickupAddresses(); // clear removed pickup addresses.
        } else if (requestCode == 155 && data != null && data.getExtras() != null) {
            // The shipping screen reports either a status change with tracking, kept in
            // newOrderTracking until the pendingdelivery update succeeds, or a changed pickup
            // address with non-empty address and pincode and a nonzero location id.
            if (data.getExtras().getBoolean("changeOrderStatus")) {
                newOrderTracking = (OrderTracking) Parcels.unwrap(data.getParcelableExtra("BUNDLE_ORDER_TRACKING_INFO_MODEL"));
                updateSuborderStatus("pendingdelivery", "", "", 0L);
            } else if (data.getExtras().getString("changedAddress") != null
                    && !data.getExtras().getString("changedAddress").equalsIgnoreCase("")
                    && data.getExtras().getString("changedPincode") != null
                    && !data.getExtras().getString("changedPincode").equalsIgnoreCase("")
                    && data.getExtras().getLong("pickupLocationId") != 0L) {
                sharedPickupAddressLine = data.getExtras().getString("changedAddress");
                sharedPickupPincode = data.getExtras().getString("changedPincode");
                sharedPickupLocationId = data.getExtras().getLong("pickupLocationId", 0L);
                // pickupAddress is replaced only when the model extra is present and unwraps to
                // non-null; otherwise the old object stays while the static text fields change.
                if (data.getExtras().containsKey("BUNDLE_PICKUP_ADDRESS_MODEL")) {
                    PickupAddress updatedPickupAddress = (PickupAddress) Parcels.unwrap(data.getParcelableExtra("BUNDLE_PICKUP_ADDRESS_MODEL"));
                    if (updatedPickupAddress != null) {
                        pickupAddress = updatedPickupAddress;
                    }
                }
                if (SubOrderDetailActivity.sharedPickupAddressLine.equalsIgnoreCase("") ||
                        SubOrderDetailActivity.sharedPickupPincode.equalsIgnoreCase("")) {
                    updatePickupAddressState(125, "", false);
                    currentPickupAddressLayout.setVisibility(View.GONE);
                } else {
                    updatePickupAddressState(124, sharedPickupAddressLine + ", " + sharedPickupPincode + ".", false);
                }
            }
        } else if (requestCode == 105) {
            // Added pickup address: accepted only with a nonzero location id; the static fields
            // and the card are updated before pickupAddress is assigned.
            if (resultCode == Activity.RESULT_OK) {
                PickupAddress updatedAddress = new PickupAddress();
                Bundle bundle = data.getExtras();
                updatedAddress = (PickupAddress) Parcels.unwrap(bundle.getParcelable("pickupaddress"));

                if ((updatedAddress != null) && (updatedAddress.getPickupLocationId() != 0L)) {

                    SubOrderDetailActivity.sharedPickupAddressLine = updatedAddress.getPickupAddressLine1() + ", " + updatedAddress.getPickupAddressLine2()
                            + ", " + updatedAddress.getPickupCity();
                    SubOrderDetailActivity.sharedPickupPincode = updatedAddress.getPickupPincode();
                    SubOrderDetailActivity.sharedPickupLocationId = updatedAddress.getPickupLocationId();

                    if (SubOrderDetailActivity.sharedPickupAddressLine.equalsIgnoreCase("") ||
                            SubOrderDetailActivity.sharedPickupPincode.equalsIgnoreCase("")) {
                        updatePickupAddressState(125, "", false);
                        currentPickupAddressLayout.setVisibility(View.GONE);
                    } else {
                        updatePickupAddressState(124, sharedPickupAddressLine + ", " + sharedPickupPincode + ".", false);
                    }
                    pickupAddress = updatedAddress;
                }
            }
        } else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                // Edited buyer details overwrite the order's nested customer fields; the retail
                // card refreshes name, email, phone and address, while the wholesale flow
                // refreshes only the customer address text.
                UserAddress userAddress = new UserAddress();
                Bundle bundle = data.getExtras();
                userAddress = (UserAddress) Parcels.unwrap(bundle.getParcelable("UserDetails"));
                orderDetails.getOrderDetails().setOrderCustomerAddress(userAddress.getUserAddress());
                orderDetails.getOrderDetails().setOrderCustomerPhone(userAddress.getUserMobileNumber());
                orderDetails.getOrderDetails().setOrderCustomerName(userAddress.getUserName());
                orderDetails.getOrderDetails().setOrderCustomerPincode(userAddress.getUserPincode());
                orderDetails.getOrderDetails().setOrderCustomerCity(userAddress.getUserCity());
                orderDetails.getOrderDetails().setOrderCustomerEmail(orderDetails.getOrderDetails().getOrderCustomerEmail());
                orderDetails.setOrderDetails(orderDetails.getOrderDetails());
                if (!isWholesaleFlow) {
                    customerNameText.setText(orderDetails.getOrderDetails().getOrderCustomerName());
                    customerEmailText.setText(orderDetails.getOrderDetails().getOrderCustomerEmail());
                    customerPhoneText.setText(orderDetails.getOrderDetails().getOrderCustomerPhone());
                    customerAddressText.setText(orderDetails.getOrderDetails().getOrderCustomerAddress()
                            + "\n" + orderDetails.getOrderDetails().getOrderCustomerCity()
                            + ", " + orderDetails.getOrderDetails().getOrderCustomerPincode());
                } else {
                    wholesaleCustomerAddressText.setText(orderDetails.getOrderDetails().getOrderCustomerAddress()
                            + "\n" + orderDetails.getOrderDetails().getOrderCustomerCity()
                            + ", " + orderDetails.getOrderDetails().getOrderCustomerPincode());
                }
            }
        } else if (requestCode == 888) {
            // A GST result counts only with RESULT_OK, the assigned flag and a nonzero
            // sub-classification id; it then enables the bottom button that bindOrderAmounts
            // disabled and hides the categorise row.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                    && data.getBooleanExtra("is_gst_category_assigned", false)
                    && data.getLongExtra("gst_sub_classification", 0L) != 0L) {
                isGstAssigned = true;
                suborderEntity.setGstSubCategoryId(data.getLongExtra("gst_sub_classification", 0L));
                bottomRightButton.setEnabled(true);
                categorizeGstLayout.setVisibility(View.GONE);
            }
        } else if ((requestCode == 129) && (resultCode == Activity.RESULT_OK)) {
            // Approved return: the status becomes reversepickupapproved locally and return
            // eligibility is cleared; setupActionButtons then takes its default branch for this
            // status, hiding the menu icon and the bottom button.
            AppConfig.isCodEnabled = true;
            suborderEntity.setReturnEligible(Boolean.FALSE);
            suborderEntity.setSuborderStatus("reversepickupapproved");
            showStatus(statusText, "reversepickupapproved");
            setupActionButtons(suborderEntity);
            AppUtils.showSuccessToast(this, getString(R.string.your_return_request_approved));
        }
    }

    /**
     * Static helper that shows a toast, the partner and the number, and shows the tracking link
     * text only when AppUtils builds a non-empty URL for that partner and number.
     */
    public static void updateTrackingUi(SubOrderDetailActivity activity, String shippingPartner, String trackingid) {
        activity.showToastMessage("Tracking Id added");
        activity.deliveryPartnerText.setText(shippingPartner);
        activity.trackingIdText.setText(trackingid);
        activity.showTrackingLayout(View.VISIBLE);
        String url = AppUtils.getTrackingUrl(shippingPartner, trackingid);
        if (url != null && !url.equalsIgnoreCase("")) {
            activity.trackingLinkText.setVisibility(View.VISIBLE);
        } else {
            activity.trackingLinkText.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the new status with the device's ANDROID_ID, the auth token and the suborderId field;
     * both callbacks dismiss the progress dialog and set the bottom button listener's clickEnabled
     * back to true.
     */
    public void updateSuborderStatus(final String status, String statusDetail, String statusNote, long expectedDeliveryDelay) {
        setProgressVisibility(View.VISIBLE);
        progressDialog.show();
        Pattern inputPattern = AppUtils.INPUT_PATTERN;

        AppClient.updateSuborderStatus(Settings.Secure.getString(getContentResolver(), "android_id"),
                AppUtils.getAuthToken(this), suborderId, status, statusDetail, statusNote, expectedDeliveryDelay,
                new AppClient.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        // On error isTrackingUpdated is false, so the dismiss listener leaves any
                        // pending tracking unapplied; the toast uses the server's message when an
                        // error object arrives and a fixed failure text when it is null.
                        SubOrderDetailActivity subOrderDetailActivity = SubOrderDetailActivity.this;
                        subOrderDetailActivity.isTrackingUpdated = false;
                        subOrderDetailActivity.setProgressVisibility(View.GONE);
                        progressDialog.dismiss();
                        SubOrderDetailActivity.this.actionButtonClickListener.clickEnabled = true;
                        if (error != null) {
                            showErrorToast(FeedUtils.extractMessage(error));
                        } else {
                            showErrorToast(getResources().getString(R.string.transaction_failure_title) + " " + getResources().getString(R.string.search_store_error));
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        SuccessResponse successResponse = (SuccessResponse) result;
                        // Set before the dialog is dismissed below, so the dismiss listener sees
                        // it and applies newOrderTracking if one is pending.
                        isTrackingUpdated = true;
                        SubOrderDetailActivity.this.actionButtonClickListener.clickEnabled = true;
                        suborderEntity.setSuborderStatus(status);
                        showStatus(statusText, status);
                        // Turns the payment tab preference on once: on delivered, when the order
                        // was paid online or a shipping partner is set, and only if the preference
                        // is not already true.
                        if (status.equalsIgnoreCase("delivered")
                                && (orderDetails.getOrderPaymentMode().equalsIgnoreCase("onlinepayment")
                                || !suborderEntity.getSubOrderShippingPartner().equalsIgnoreCase(""))
                                && !AppPreferences.getInstance(SubOrderDetailActivity.this).getBoolean(AppConfig.paymentTabEnabledKey)) {
                            AppPreferences.getInstance(SubOrderDetailActivity.this).putBoolean(AppConfig.paymentTabEnabledKey, true);
                        }
                        AppConfig.isCodEnabled = true;
                        showToastMessage(getResources().getString(R.string.status_update));
                        // Rebuilds the menu and bottom button for the new status; this also hides
                        // the pickup cards.
                        setupActionButtons(suborderEntity);
                        // The retail edit-address row is hidden for any status other than
                        // pendingapproval and pendingshipment.
                        if ((!status.equalsIgnoreCase("pendingapproval")) && (!status.equalsIgnoreCase("pendingshipment"))) {
                            if (editAddressLayout != null) {
                                editAddressLayout.setVisibility(View.GONE);
                            }
                        }
                        setProgressVisibility(View.GONE);
                        progressDialog.dismiss();

                        // previousStatus moves to this value inside trackStatusChange only when
                        // the event is sent without an exception.
                        SubOrderDetailActivity.this.updatedStatus = status;
                        trackStatusChange(SubOrderDetailActivity.this, SubOrderDetailActivity.this.previousStatus, SubOrderDetailActivity.this.updatedStatus);
                    }
                });
    }

    /**
     * Sends SELLER_UPDATED_ORDER with the order id, suborder id, old status and new status; any
     * exception goes to AnalyticsErrorReporter instead of up to the caller.
     */
    public static void trackStatusChange(SubOrderDetailActivity activity, String oldStatus, String updatedStatus) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("ORDER_ID", activity.orderDetails.getOrderDetails().getOrderId());
            params.put("SUB_ORDER_ID", activity.suborderId);
            params.put("OLD_ORDER_STATUS", oldStatus);
            params.put("NEW_ORDER_STATUS", updatedStatus);
            AnalyticsTracker analyticsTracker = activity.analytics;
            analyticsTracker.sendEvent("SELLER_UPDATED_ORDER", analyticsTracker.buildEventProperties(params), true);
            activity.previousStatus = activity.updatedStatus;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Static entry for the popup's delivery-charges and reschedule options. With
     * isViewDeliveryChargeOption true it needs a chosen pickup (non-empty static line and nonzero
     * location id), then applies the bottom button's checks in the same order: pickup pincode,
     * customer phone, RTO choice, then the shipping screen as request 155. With false it opens the
     * reschedule screen when suborderEntity exists.
     */
    public static void handleShippingAction(SubOrderDetailActivity activity, boolean isViewDeliveryChargeOption) {
        if (isViewDeliveryChargeOption) {

            if (SubOrderDetailActivity.sharedPickupAddressLine != null && !SubOrderDetailActivity.sharedPickupAddressLine.equalsIgnoreCase("")
                    && SubOrderDetailActivity.sharedPickupLocationId != 0L) {
                activity.actionButtonClickListener.clickEnabled = true;

                if (activity.pickupAddress != null && activity.pickupAddress.getPickupPincode() != null) {
                    if (ShopUtilsKt.isNullOrBlankString(activity.orderDetails.getOrderDetails().getOrderCustomerPhone())) {
                        final Dialog dialog = AppUtils.createSuccessDialog(activity, activity.getString(R.string.customer_mobile_no_missing));
                        if (dialog != null) {
                            dialog.show();
                        }
                    } else {
                        if (activity.isPickupSameAsRto) {
                            activity.rtoAddress = activity.pickupAddress;
                        } else {
                            activity.rtoAddress = activity.sellerRtoAddressModel;
                        }

                        if (activity.rtoAddress == null) {
                            AppUtils.showShortGreyToast(activity, activity.getString(R.string.please_select_rto_address));
                        } else {
                            // Unlike the bottom button, the wholesale flag here comes from the
                            // nested order details, not from isWholesaleOrder.
                            activity.startActivityForResult(ShippingOptionActivity.createIntent(activity, activity.orderDetails.getOrderDetails(),
                                    activity.orderDetails, activity.pickupAddress, activity.rtoAddress,
                                    activity.suborderEntity.getSuborderId(), false, false, activity.orderDetails.getOrderDetails().isWholesaleOrder()),
                                    155);
                        }
                    }
                } else {
                    activity.startActivityForResult(AddPickupAddressActivity.createIntent(activity, true, activity.pickupAddress), 105);
                }
            } else {
                activity.showToastMessage("Please add a pickup address to proceed!");
            }

        } else if (activity.suborderEntity != null) {
            Intent nextIntent = ReschedulePickupActivity.buildRescheduleIntent(activity, activity.orderDetails.getOrderDetails().getOrderId(),
                    activity.suborderEntity.getSuborderId(), activity.suborderEntity, false);
            activity.startActivity(nextIntent);
        }
        // Every path ends by setting clickEnabled back to true.
        activity.actionButtonClickListener.clickEnabled = true;
    }

    /**
     * Null or empty text gives zero; anything else goes to BigDecimal's string constructor, so
     * "370" gives 370, while text it cannot parse, such as "1,200", throws NumberFormatException.
     */
    public final BigDecimal parseAmount(String amountStr) {
        if (amountStr == null || amountStr.isEmpty())
            return BigDecimal.ZERO;
        else
            return new BigDecimal(amountStr);
    }

    /**
     * Tints the status background drawable with the colour AppUtils maps to the status and sets
     * the mapped label.
     */
    public void showStatus(TextView statusText, String status) {
        Drawable statusBackground = ContextCompat.getDrawable(this, R.drawable.order_status_background);
        statusBackground.setColorFilter(ContextCompat.getColor(this, AppUtils.getStatusColor(status)),
                PorterDuff.Mode.SRC_IN);
        statusText.setBackground(statusBackground);
        statusText.setText(getString(AppUtils.getStatusText(status)));

        // Retail only: for pendingdelivery the header link reads edit_tracking_id when the
        // tracking id is non-empty and add_tracking_id when it is empty; other statuses hide it,
        // and a null tracking id leaves the link as it was.
        if (!isWholesaleFlow) {
            if (suborderEntity != null && suborderEntity.getSuborderTrackingId() != null) {
                String currentStatus = (suborderEntity.getSuborderStatus() == null) ? "" : suborderEntity.getSuborderStatus();
                if (currentStatus.equalsIgnoreCase("pendingdelivery")) {
                    editTrackingIdText.setVisibility(View.VISIBLE);
                    String trackingId = suborderEntity.getSuborderTrackingId();
                    if (trackingId != null && !trackingId.isEmpty()) {
                        editTrackingIdText.setText(getString(R.string.edit_tracking_id));
                    } else {
                        editTrackingIdText.setText(getString(R.string.add_tracking_id));
                    }
                } else {
                    editTrackingIdText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the partner and tracking-id rows to the given visibility, then repeats showStatus's
     * retail edit-tracking logic, so either method alone leaves that link in step with the current
     * status.
     */
    public void showTrackingLayout(int state) {
        findViewById(R.id.deliver_partner_layout).setVisibility(state);
        findViewById(R.id.tracking_id_layout).setVisibility(state);

        if (!isWholesaleFlow) {
            if (suborderEntity != null && suborderEntity.getSuborderTrackingId() != null) {
                String currentStatus = (suborderEntity.getSuborderStatus() == null) ? "" : suborderEntity.getSuborderStatus();
                if (currentStatus.equalsIgnoreCase("pendingdelivery")) {
                    editTrackingIdText.setVisibility(View.VISIBLE);
                    String trackingId = suborderEntity.getSuborderTrackingId();
                    if (trackingId != null && !trackingId.isEmpty()) {
                        editTrackingIdText.setText(getString(R.string.edit_tracking_id));
                    } else {
                        editTrackingIdText.setText(getString(R.string.add_tracking_id));
                    }
                } else {
                    editTrackingIdText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the RTO choice to same-as-pickup: hides the separate-RTO prompt, text, edit button
     * and warning, and points rtoAddress at pickupAddress.
     */
    public final void resetPickupState() {
        isPickupSameAsRto = true;
        addSelectRtoAddressText.setVisibility(View.GONE);
        sellerRtoAddressText.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
        rtoAddress = pickupAddress;
    }

    // 123 hides the pickup cards, 124 shows a known address, 125 shows the "no address" state
    public final void updatePickupAddressState(int state, String address, boolean isItInProgress) {
        // For 124 an empty address keeps the text already shown; for 125 the wholesale card shows
        // a fixed no-address message unless loading, while the retail card shows a progress bar
        // while loading and the add_address prompt otherwise.
        switch (state) {
            case 123:
                if (isWholesaleFlow) {
                    wholesalePickupDetailsCard.setVisibility(View.GONE);
                    rtoAddressCard.setVisibility(View.GONE);
                } else {
                    sellerPickupAddressCard.setVisibility(View.GONE);
                    sellerRtoAddressCard.setVisibility(View.GONE);
                }
                break;
            case 124:
                if (isWholesaleFlow) {
                    if (!address.equalsIgnoreCase("")) {
                        wholesalePickupAddressText.setText(address);
                    }
                    wholesalePickupDetailsCard.setVisibility(View.VISIBLE);
                    rtoAddressCard.setVisibility(View.VISIBLE);
                    changePickupAddressButton.setText(getString(R.string.change_address));
                } else {
                    if (!address.equalsIgnoreCase("")) {
                        currentPickupAddressText.setText(address);
                    }
                    sellerPickupAddressCard.setVisibility(View.VISIBLE);
                    sellerRtoAddressCard.setVisibility(View.VISIBLE);
                    currentPickupAddressLayout.setVisibility(View.VISIBLE);
                    pickupAddressProgressBar.setVisibility(View.GONE);
                    addressEditText.setText(getString(R.string.change_address));
                }
                break;
            case 125:
                // In the wholesale flow with isItInProgress true nothing changes; the retail flow
                // hides the current address and shows or hides the progress bar.
                if (isWholesaleFlow && !isItInProgress) {
                    wholesalePickupDetailsCard.setVisibility(View.VISIBLE);
                    rtoAddressCard.setVisibility(View.VISIBLE);
                    wholesalePickupAddressText.setText("No address present");
                    changePickupAddressButton.setText(getString(R.string.add_address));
                } else {
                    if (!isWholesaleFlow) {
                        sellerPickupAddressCard.setVisibility(View.VISIBLE);
                        sellerRtoAddressCard.setVisibility(View.VISIBLE);
                        currentPickupAddressLayout.setVisibility(View.GONE);
                        if (isItInProgress) {
                            pickupAddressProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            pickupAddressProgressBar.setVisibility(View.GONE);
                            addressEditText.setText(getString(R.string.add_address));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void showRtoAddress() {
        if (sellerRtoAddressModel != null) {
            String address = sellerRtoAddressModel.getPickupAddressLine1() != null && !sellerRtoAddressModel.getPickupAddressLine1().isEmpty()
                    ? sellerRtoAddressModel.getPickupAddressLine1() + ", " + sellerRtoAddressModel.getPickupAddressLine2() + ", "
                    + sellerRtoAddressModel.getPickupCity() : "";
            addSelectRtoAddressText.setVisibility(View.GONE);
            sellerRtoAddressText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);
            sellerRtoAddressText.setText(address);
        } else {
            addSelectRtoAddressText.setVisibility(View.VISIBLE);
            sellerRtoAddressText.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            warningText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the retail availability label from notificationFlag; values outside 0 to 4 leave it
     * unchanged.
     */
    public final void showShippingAvailability(int notificationFlag, AvailabilityShippingDetails shippingAvailability) {
        Drawable statusBackground = ContextCompat.getDrawable(this, R.drawable.order_status_background);

        switch (notificationFlag) {
            case 0:
                shippingAvailabilityText.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                shippingAvailabilityText.setVisibility(View.VISIBLE);
                statusBackground.setColorFilter(ContextCompat.getColor(this, R.color.light_green),
                        PorterDuff.Mode.SRC_IN);
                shippingAvailabilityText.setText(getString(R.string.shipping_available));
                shippingAvailabilityText.setTextColor(ContextCompat.getColor(this, R.color.theme_primary_dark));
                shippingAvailabilityText.setBackground(statusBackground);
                break;
            case 3:
                shippingAvailabilityText.setVisibility(View.VISIBLE);

                // COD check: price times quantity, e.g. 300 x 2 = 600, against the maximum COD
                // amount; 600 above a cap of 500 gives the orange unavailable label naming the
                // cap, while 500 or less gives the green available label.
                BigDecimal codAmount = this.suborderEntity.getSuborderPrice().multiply(new BigDecimal(this.suborderEntity.getSuborderQuantity()));
                if (codAmount.compareTo(shippingAvailability.getMaxCodAmount()) > 0) {
                    statusBackground.setColorFilter(ContextCompat.getColor(this, R.color.orange),
                            PorterDuff.Mode.SRC_IN);
                    shippingAvailabilityText.setText(getString(R.string.shipping_unavailable) + " for COD orders above " + "\u20B9"
                            + shippingAvailability.getMaxCodAmount());
                    shippingAvailabilityText.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    statusBackground.setColorFilter(ContextCompat.getColor(this, R.color.light_green),
                            PorterDuff.Mode.SRC_IN);
                    shippingAvailabilityText.setText(getString(R.string.shipping_available));
                    shippingAvailabilityText.setTextColor(ContextCompat.getColor(this, R.color.theme_primary_dark));
                }
                shippingAvailabilityText.setBackground(statusBackground);
                break;
            case 4:
                shippingAvailabilityText.setVisibility(View.VISIBLE);
                statusBackground.setColorFilter(ContextCompat.getColor(this, R.color.orange),
                        PorterDuff.Mode.SRC_IN);
                shippingAvailabilityText.setText(getString(R.string.shipping_unavailable) + " to this PIN code");
                shippingAvailabilityText.setTextColor(ContextCompat.getColor(this, R.color.white));
                shippingAvailabilityText.setBackground(statusBackground);
                break;
            default:
                break;
        }
    }

    /**
     * Copies name, phone, address and "city, pincode" on four lines to the clipboard, then shows a
     * toast and logs CUSTOMER_DETAILS_COPIED; nothing happens when the order details are missing.
     */
    public final void copyCustomerDetails() {
        if (orderDetails != null && orderDetails.getOrderDetails() != null) {
            String customerDetails = orderDetails.getOrderDetails().getOrderCustomerName()
                    + "\n"
                    + orderDetails.getOrderDetails().getOrderCustomerPhone()
                    + "\n"
                    + orderDetails.getOrderDetails().getOrderCustomerAddress()
                    + "\n"
                    + orderDetails.getOrderDetails().getOrderCustomerCity()
                    + ", "
                    + orderDetails.getOrderDetails().getOrderCustomerPincode();

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("StoreApp", customerDetails);
            clipboard.setPrimaryClip(clip);
            showToastMessage("Customer address details copied!");
            trackUserAction("CUSTOMER_DETAILS_COPIED");
        }
    }

    /**
     * Hides the pickup cards and empties the popup labels, then per status sets the bottom
     * button's label and visibility, the menu icon and the menu options; some pending-shipment
     * paths show the pickup card loading and fetch the store's pickup addresses.
     */
    public void setupActionButtons(SubOrderDetailEntity suborderEntity) {
        updatePickupAddressState(123, "", false);
        if (actionOptions != null) {
            actionOptions.clear();
        } else {
            actionOptions = new ArrayList<>();
        }

        // pendingapproval: the Accept button and a single Cancel option.
        if ((suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingapproval"))) {
            bottomRightButton.setVisibility(View.VISIBLE);
            bottomRightButton.setText(getString(R.string.accept_suborder));

            customImageView.setVisibility(View.VISIBLE);
            actionOptions.add(0, getString(R.string.cancel_suborder));
        } else if ((suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment")) ||
                (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingpickup"))) {

            customImageView.setVisibility(View.VISIBLE);
            bottomRightButton.setVisibility(View.VISIBLE);
            if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment")) {
                bottomRightButton.setText(getString(R.string.i_want_to_ship));
            } else {
                bottomButtonLayout.setVisibility(View.GONE);
            }

            // With the storeVendorShippingTieup preference on: a wholesaler suborder gets Cancel;
            // otherwise, with IsShipperEnabled, no partner yet means Mark shipped plus Cancel and
            // a pickup address fetch, an assigned partner means Reschedule plus Cancel, and with
            // the shipper preference off only Cancel.
            if (AppPreferences.getInstance(getApplicationContext()).preferences.getBoolean("storeVendorShippingTieup", false)) {
                if (suborderEntity.getWholesellerStoreId() != null) {
                    actionOptions.add(0, getResources().getString(R.string.cancel_suborder));
                } else if (AppPreferences.getInstance(this).preferences.getBoolean("IsShipperEnabled", false)) {
                    if (suborderEntity.getSubOrderShippingPartner().equalsIgnoreCase("")) {
                        updatePickupAddressState(125, "", true);
                        AppClient.getPickUpAddresses(AppUtils.getStoreId(this), new SubOrderPickupAddressesCallback(this));
                        actionOptions.add(0, getResources().getString(R.string.mark_shipped));
                        actionOptions.add(1, getResources().getString(R.string.cancel_suborder));
                    } else {
                        actionOptions.add(0, getResources().getString(R.string.reschedule_pickup));
                        actionOptions.add(1, getResources().getString(R.string.cancel_suborder));
                    }
                } else {
                    actionOptions.add(0, getResources().getString(R.string.cancel_suborder));
                }
            } else if (suborderEntity.getWholesellerStoreId() != null) {
                // Without the tie-up preference: a wholesaler suborder gets Cancel; an empty
                // pickup timeslot gives View delivery charges plus Cancel and starts loading
                // pickup addresses; a set timeslot gives Reschedule plus Cancel.
                actionOptions.add(0, getResources().getString(R.string.cancel_suborder));
            } else if (suborderEntity.getPickupTimeslot().equalsIgnoreCase("")) {
                actionOptions.add(0, getString(R.string.view_delivery_charges));
                actionOptions.add(1, getString(R.string.cancel_suborder));
                // The pickup card goes into its loading state before the request;
                // SubOrderPickupAddressesCallback receives the store's addresses.
                updatePickupAddressState(125, "", true);
                AppClient.getPickUpAddresses(AppUtils.getStoreId(this), new SubOrderPickupAddressesCallback(this));
            } else {
                actionOptions.add(0, getString(R.string.reschedule_pickup));
                actionOptions.add(1, getString(R.string.cancel_suborder));
            }

        } else if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingdelivery")) {
            bottomRightButton.setVisibility(View.VISIBLE);
            bottomRightButton.setText(getString(R.string.mark_delivered));

            customImageView.setVisibility(View.VISIBLE);

            // pendingdelivery: the Mark delivered button, and the menu's single option depends on
            // whether a tracking id exists.
            if ((suborderEntity.getSuborderTrackingId() != null) && !(suborderEntity.getSuborderTrackingId().equals(""))) {
                actionOptions.add(0, getResources().getString(R.string.edit_tracking_id));
            } else {
                actionOptions.add(0, getResources().getString(R.string.add_tracking_id));
            }
        } else if (suborderEntity.getSuborderStatus().equalsIgnoreCase("delivered")) {
            // delivered: the return or non-returnable button shows only when this suborder's id is
            // in the order's resell suborder list; the menu icon is hidden.
            boolean hasResellerBeenChosen = false;
            if (orderDetails.getResellSuborderDetailsList() != null) {
                for (SubOrderDetailEntity resellerSuborder : orderDetails.getResellSuborderDetailsList()) {
                    if (resellerSuborder.getSuborderId() == suborderEntity.getSuborderId()) {
                        hasResellerBeenChosen = true;
                        break;
                    }
                }
            }
            if (hasResellerBeenChosen) {
                if (suborderEntity.getIsNonReturnableCategory()) {
                    rightToolBarNonReturnButton.setVisibility(View.VISIBLE);
                } else {
                    rightToolbarButton.setVisibility(View.VISIBLE);
                }
            }
            customImageView.setVisibility(View.GONE);
        } else {
            customImageView.setVisibility(View.GONE);
            bottomRightButton.setVisibility(View.GONE);
        }
        // Runs last, so a suborder with a wholesaler store id never shows the bottom button,
        // whatever its status.
        if (suborderEntity.getWholesellerStoreId() != null) {
            bottomRightButton.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the screen from orderDetails and suborderEntity in order: the wholesaler or reseller
     * summary card, the GST gate on the bottom button, totals and per-flow amounts and buyer
     * details, charges, product, status and tracking, pickup slot, then a page view and
     * setupActionButtons. It also sets suborderId and previousStatus, which later status updates
     * and analytics rely on.
     */
    public void bindOrderAmounts() {
        if (orderDetails.getResellSuborderDetailsList() != null && !orderDetails.getResellSuborderDetailsList().isEmpty()
                && (suborderEntity.getWholesellerStoreId() != null && suborderEntity.getWholesellerStoreId().longValue() != 0L)) {
            WholesaleSummaryHolder wholesaleSummaryHolder = this.wholesaleHeaderHolder;
            SubOrderDetailEntity subOrderDetailEntity = this.suborderEntity;
            wholesaleSummaryHolder.suborderEntity = subOrderDetailEntity;

            long suborderId = subOrderDetailEntity.getSuborderId();
            wholesaleSummaryHolder.suborderIdText.setText(String.format("Suborder ID: #%d", Long.valueOf(suborderId)));
            BigDecimal suborderPrice = subOrderDetailEntity.getSuborderPrice().multiply(BigDecimal.valueOf(subOrderDetailEntity.getSuborderQuantity()));
            // Example: price 200 x quantity 2 = 400, plus shipping 50 and COD 30, gives a cart of
            // 480; a coupon of 40 and credits of 20 make the buyer pay 480 - 60 = 420.
            BigDecimal cartAmount = suborderPrice.add(subOrderDetailEntity.getSubOrderShippingCharge()).add(subOrderDetailEntity.getSubOrderCodCharge());
            BigDecimal couponDiscount = (subOrderDetailEntity.getCouponDiscountPrice() == null) ? BigDecimal.ZERO : subOrderDetailEntity.getCouponDiscountPrice();
            BigDecimal credits = (subOrderDetailEntity.getCreditsApplied() == null) ? BigDecimal.ZERO : subOrderDetailEntity.getCreditsApplied();

            // Credits and the coupon discount are shown as negatives by multiplying by -1.
            wholesaleSummaryHolder.creditsAmount.setText(ShopUtilsKt.formatRupeesRounded(credits.multiply(BigDecimal.valueOf(-1L))));
            BigDecimal buyerPays = cartAmount.subtract(couponDiscount.add(credits));
            wholesaleSummaryHolder.buyerPaysAmount.setText(ShopUtilsKt.formatRupeesRounded(buyerPays));

            // Compared through longValue, so any charge under 1, such as 0.50, also shows FREE.
            if (subOrderDetailEntity.getSubOrderShippingCharge().longValue() == 0L) {
                wholesaleSummaryHolder.wholesalerShippingAmount.setText((getString(R.string.free)).toUpperCase());
            } else {
                wholesaleSummaryHolder.wholesalerShippingAmount.setText(ShopUtilsKt.formatRupeesRounded(subOrderDetailEntity.getSubOrderShippingCharge()));
            }
            if (subOrderDetailEntity.getSubOrderCodCharge().longValue() == 0L) {
                wholesaleSummaryHolder.codChargesAmount.setText((getString(R.string.free)).toUpperCase());
            } else {
                wholesaleSummaryHolder.codChargesAmount.setText(ShopUtilsKt.formatRupeesRounded(subOrderDetailEntity.getSubOrderCodCharge()));
            }
            wholesaleSummaryHolder.productPriceAmount.setText(ShopUtilsKt.formatRupeesRounded(suborderPrice));
            wholesaleSummaryHolder.couponDiscountAmount.setText(ShopUtilsKt.formatRupeesRounded(couponDiscount.multiply(BigDecimal.valueOf(-1L))));
            wholesaleSummaryHolder.wholesalerGetsAmount.setText(ShopUtilsKt.formatRupeesRounded(subOrderDetailEntity.getWholesalerShare()));
            wholesaleSummaryHolder.yourShareAmount.setText(ShopUtilsKt.formatRupeesRounded(subOrderDetailEntity.getResellerShare()));

            // The coupon tag appears for a discount of 1 or more after truncation; this method
            // does not hide it again.
            if (couponDiscount.longValue() > 0L) {
                wholesaleSummaryHolder.couponTag.setVisibility(View.VISIBLE);
            }

            wholesaleHeaderHolder.rootView.setVisibility(View.VISIBLE);

        } else if (orderDetails.getWholesaleSuborderDetailsList() != null && !orderDetails.getWholesaleSuborderDetailsList().isEmpty()
                && (suborderEntity.getResellerStoreId() != null && suborderEntity.getResellerStoreId().longValue() != 0L)) {
            ResellerSummaryHolder resellerSummaryHolder = this.resellerHeaderHolder;
            SubOrderDetailEntity subOrderDetailEntity = this.suborderEntity;
            resellerSummaryHolder.suborderEntity = subOrderDetailEntity;

            long suborderId = subOrderDetailEntity.getSuborderId();
            resellerSummaryHolder.suborderIdText.setText("Suborder ID: #" + suborderId);
            BigDecimal resellerPays = (subOrderDetailEntity.getResellerPays() == null) ? BigDecimal.ZERO : subOrderDetailEntity.getResellerPays();
            resellerSummaryHolder.reselPaysAmount.setText(ShopUtilsKt.formatRupeesRounded(resellerPays));
            resellerSummaryHolder.shop101ShareAmount.setText(ShopUtilsKt.formatRupeesRounded(subOrderDetailEntity.getShop101Share()));
            BigDecimal youGet = subOrderDetailEntity.getWholesalerShare();
            resellerSummaryHolder.youGetAmount.setText(ShopUtilsKt.formatRupeesRounded(youGet));

            BigDecimal shippingAmount = subOrderDetailEntity.getSubOrderShippingCharge();
            resellerSummaryHolder.wholesalerShippingAmount.setText(ShopUtilsKt.formatRupeesRounded(shippingAmount));

            // Example: a wholesaler share of 500 minus shipping of 60 gives a price from the
            // reseller of 440.
            BigDecimal priceFromReseller = youGet.subtract(shippingAmount);
            resellerSummaryHolder.priceFromResellerAmount.setText(ShopUtilsKt.formatRupeesRounded(priceFromReseller));

            resellerHeaderHolder.rootView.setVisibility(View.VISIBLE);
        }

        // A suborder awaiting approval with GST sub-category 0 and no wholesaler cannot be
        // accepted: the button is disabled and the categorise row shown until request 888 returns
        // a category.
        if (suborderEntity.getSuborderStatus().equalsIgnoreCase("pendingapproval") && suborderEntity.getGstSubCategoryId() == 0L
                && suborderEntity.getWholesellerStoreId() == null) {
            bottomRightButton.setEnabled(false);
            showGstCategorizeLayout(categorizeGstLayout);
        } else {
            bottomRightButton.setEnabled(true);
            categorizeGstLayout.setVisibility(View.GONE);
        }
        categorizeGstLayout.setOnClickListener(new OpenPickupAddressListener(SubOrderDetailActivity.this));
        suborderId = suborderEntity.getSuborderId();
        // Example: 200 x 2 + shipping 50 = 450, plus COD 30 because it is above zero gives 480,
        // minus a coupon of 40 gives 440, shown as the rupee sign, a space and 440.
        BigDecimal suborderPrice = suborderEntity.getSuborderPrice().multiply(new BigDecimal(suborderEntity.getSuborderQuantity())).add(suborderEntity.getSubOrderShippingCharge());
        if (suborderEntity.getSubOrderCodCharge().compareTo(BigDecimal.ZERO) > 0)
            suborderPrice = suborderPrice.add(suborderEntity.getSubOrderCodCharge());
        if (suborderEntity.getCouponDiscountPrice() != null) {
            suborderPrice = suborderPrice.subtract(suborderEntity.getCouponDiscountPrice());
        }
        String totalOrderAmountString = "\u20B9" + " " + suborderPrice.toString();
        if (isWholesaleFlow) {
            wholesaleOrderIdText.setText("Suborder Id: " + suborderId);
            wholesaleOrderAmountToGet.setText(totalOrderAmountString);
            // A known cost price shows the You pay wholesaler row; the reseller and wholesaler
            // branches below may relabel or overwrite it.
            if (suborderEntity.getSuborderCostPrice() != null) {
                youPayWholesalerText.setVisibility(View.VISIBLE);
                wholesaleOrderAmountToPay.setVisibility(View.VISIBLE);
                wholesaleOrderAmountToPay.setText(getResources().getString(R.string.rupee_symbol) + " " + suborderEntity.getSuborderCostPrice());
            } else {
                youPayWholesalerText.setVisibility(View.GONE);
                wholesaleOrderAmountToPay.setVisibility(View.GONE);
            }
            // Payment mode: exactly "cod" (case-sensitive here) gives the cash-on-delivery texts
            // and the shipping disclaimer, "selfcollection" in any case gives the bank-transfer
            // texts, and anything else the online texts.
            if (orderDetails.getOrderPaymentMode().equals("cod")) {
                wholesalePaymentModeText.setText(getResources().getString(R.string.cash_on_delivery));
                wholesalePaymentDisclaimerText.setText(getString(R.string.cod_details));
                wholesalerPaymentModeText.setText(getString(R.string.cash_on_delivery));
                wholesalerPaymentDisclaimerText.setText(getString(R.string.cod_details));
                wholesalePackagePaymentModeText.setText(getResources().getString(R.string.cash_on_delivery));
                shippingDisclaimerText.setVisibility(View.VISIBLE);
            } else if (orderDetails.getOrderPaymentMode().equalsIgnoreCase("selfcollection")) {
                wholesalePaymentModeText.setText(getResources().getString(R.string.buyer_neft_payment_option_text));
                wholesalePaymentDisclaimerText.setText(getString(R.string.dts_details));
                wholesalerPaymentModeText.setText(getResources().getString(R.string.buyer_neft_payment_option_text));
                wholesalerPaymentDisclaimerText.setText(getString(R.string.dts_details));
                wholesalePackagePaymentModeText.setText(getString(R.string.buyer_neft_payment_option_text));
                shippingDisclaimerText.setVisibility(View.GONE);
            } else {
                wholesalePaymentModeText.setText(getString(R.string.online_payment));
                wholesalePaymentDisclaimerText.setText(getString(R.string.online_details));
                wholesalerPaymentModeText.setText(getString(R.string.online_payment));
                wholesalerPaymentDisclaimerText.setText(getString(R.string.online_details));
                wholesalePackagePaymentModeText.setText(getString(R.string.online_payment));
                shippingDisclaimerText.setVisibility(View.GONE);
            }

            wholesaleCustomerNameText.setText(orderDetails.getOrderDetails().getOrderCustomerName());
            wholesaleCustomerEmailText.setText(orderDetails.getOrderDetails().getOrderCustomerEmail());
            wholesaleCustomerPhoneText.setText(orderDetails.getOrderDetails().getOrderCustomerPhone());
            wholesaleCustomerAddressText.setText(orderDetails.getOrderDetails().getOrderCustomerAddress()
                    + "\n" + orderDetails.getOrderDetails().getOrderCustomerCity()
                    + ", " + orderDetails.getOrderDetails().getOrderCustomerPincode());
            // Buyer details can be edited only when ShopUtilsKt reports no active suborders.
            if (ShopUtilsKt.hasNoActiveSuborders(orderDetails)) {
                wholesaleEditAddressLayout.setVisibility(View.VISIBLE);
            } else {
                wholesaleEditAddressLayout.setVisibility(View.GONE);
            }
            wholesaleEditAddressLayout.setOnClickListener(new EditBuyerDetailsClickListener(SubOrderDetailActivity.this));
            contactCustomerButton.setOnClickListener(new SubOrderCallCustomerClickListener(SubOrderDetailActivity.this));

            wholesalePackageNameText.setText(orderDetails.getOrderDetails().getOrderCustomerName());
            wholesalePackagePhoneText.setText(orderDetails.getOrderDetails().getOrderCustomerPhone());
            wholesalePackageAddressText.setText(orderDetails.getOrderDetails().getOrderCustomerAddress()
                    + "\n" + orderDetails.getOrderDetails().getOrderCustomerCity()
                    + ", " + orderDetails.getOrderDetails().getOrderCustomerPincode());
            // Pickup and RTO cards start hidden here; updatePickupAddressState shows them when
            // setupActionButtons or an address result calls it with 124 or 125.
            wholesalePickupDetailsCard.setVisibility(View.GONE);
            rtoAddressCard.setVisibility(View.GONE);
            // Reseller branch: shows the reseller card with a call button, hides the first
            // breakdown row and relabels the second and third as your shipping charge and the
            // price you want from the reseller.
            if (suborderEntity.getResellerStoreId() != null && suborderEntity.getResellerStoreId().longValue() != 0L) {
                resellerDetailsCard.setVisibility(View.VISIBLE);
                resellerNameText.setText(suborderEntity.getResellerStoreName());
                contactResellerButton.setOnClickListener(new CallResellerClickListener(SubOrderDetailActivity.this));
                orderAmountDetailsThirdLayout.setVisibility(View.VISIBLE);
                orderAmountDetailsFirstLayout.setVisibility(View.GONE);
                orderAmountDetailsSecondLayout.setVisibility(View.VISIBLE);
                orderAmountDetailsSecondLayoutText.setText(R.string.your_shipping_Charge);
                orderAmountDetailsThirdLayoutText.setText(R.string.price_you_want_from_reseller);
                BigDecimal feeOrMarginValue = BigDecimal.ZERO;
                if (suborderEntity.getSubOrderShop101Commission() != null) {
                    feeOrMarginValue = suborderEntity.getSubOrderShop101Commission().multiply(BigDecimal.valueOf(suborderEntity.getSuborderQuantity()));
                }
                feeOrMarginValueText.setText("\u20B9" + feeOrMarginValue);
                // Example with the total text "₹ 440": substring(1) drops the sign and trim the
                // space, giving 440; minus shipping 50 is 390, minus commission 10 x quantity 2 =
                // 20 is 370, shown as the price from the reseller, and 370 + 50 = 420 is shown as
                // You get.
                BigDecimal totalOrderAmount = parseAmount(wholesaleOrderAmountToGet.getText().toString().substring(1).trim());
                totalOrderAmount = totalOrderAmount.subtract(suborderEntity.getSubOrderShippingCharge());
                totalOrderAmount = totalOrderAmount.subtract(feeOrMarginValue);
                BigDecimal youPayReseller = totalOrderAmount.add(suborderEntity.getSubOrderShippingCharge());
                wholesaleOrderAmountToPay.setVisibility(View.VISIBLE);
                youPayWholesalerText.setVisibility(View.VISIBLE);
                youPayWholesalerText.setText(getString(R.string.you_get));
                wholesaleOrderAmountToPay.setText(getString(R.string.rupee_symbol) + youPayReseller);
                orderAmountDetailsSecondLayoutValue.setText("\u20B9" + suborderEntity.getSubOrderShippingCharge());
                orderAmountDetailsThirdLayoutValue.setText("\u20B9" + totalOrderAmount);
            } else {
                resellerDetailsCard.setVisibility(View.GONE);
            }
            // Wholesaler branch: the margin is the total minus the You pay amount parsed back from
            // its text, e.g. 440 - 300 = 140; the product price row shows 440 - (shipping 50 + COD
            // 30) = 360.
            if (suborderEntity.getWholesellerStoreId() != null && suborderEntity.getWholesellerStoreId().longValue() != 0L) {
                wholesalerDetailsCard.setVisibility(View.VISIBLE);
                wholesalerNameText.setText(suborderEntity.getWholesellerStoreDummyName());
                marginText.setText(R.string.your_margin);
                youPayWholesalerText.setText(R.string.you_pay_wholesaler);
                BigDecimal totalOrderAmount = parseAmount(wholesaleOrderAmountToGet.getText().toString().substring(1).trim());
                BigDecimal margin = totalOrderAmount.subtract(parseAmount(wholesaleOrderAmountToPay.getText().toString().substring(1).trim()));
                feeOrMarginValueText.setText("\u20B9" + margin);
                orderAmountDetailsThirdLayout.setVisibility(View.VISIBLE);
                orderAmountDetailsFirstLayout.setVisibility(View.VISIBLE);
                orderAmountDetailsSecondLayout.setVisibility(View.VISIBLE);
                orderAmountDetailsFirstLayoutText.setText(R.string.wholesalers_shipping_charge);
                orderAmountDetailsSecondLayoutText.setText(R.string.your_cod_charge);
                orderAmountDetailsThirdLayoutText.setText(R.string.product_price);

                orderAmountDetailsFirstLayoutValue.setText("\u20B9" + suborderEntity.getSubOrderShippingCharge());
                orderAmountDetailsSecondLayoutValue.setText("\u20B9" + suborderEntity.getSubOrderCodCharge());
                BigDecimal extraCharges = suborderEntity.getSubOrderShippingCharge().add(suborderEntity.getSubOrderCodCharge());
                BigDecimal productPrice = totalOrderAmount.subtract(extraCharges);
                orderAmountDetailsThirdLayoutValue.setText("\u20B9" + productPrice);
                // The disclaimer stays visible, with a dismiss handler, only for cod and
                // onlinepayment; other modes hide it.
                if (!orderDetails.getOrderPaymentMode().equalsIgnoreCase("cod") && !orderDetails.getOrderPaymentMode().equalsIgnoreCase("onlinepayment")) {
                    disclaimerTextLayout.setVisibility(View.GONE);
                } else {
                    dismissDisclaimerImage.setOnClickListener(new DismissDisclaimerClickListener(SubOrderDetailActivity.this));
                }
            } else {
                wholesalerDetailsCard.setVisibility(View.GONE);
                disclaimerTextLayout.setVisibility(View.GONE);
            }
        } else {
            // Retail totals. Example: 200 x 2 + COD 30 + shipping 50 = 480, minus a coupon of 40
            // gives 440 payable; because the discount is nonzero, the cart row shows 480 and the
            // coupon row a minus sign with the rupee symbol and 40.
            BigDecimal totalOrderValue = BigDecimal.ZERO;
            if (suborderEntity != null) {
                BigDecimal suborderCost = (suborderEntity.getSuborderPrice() == null) ? BigDecimal.ZERO : suborderEntity.getSuborderPrice();
                long quantity = suborderEntity.getSuborderQuantity();
                BigDecimal codCharge = suborderEntity.getSubOrderCodCharge();
                BigDecimal shippingCharge = suborderEntity.getSubOrderShippingCharge();
                totalOrderValue = totalOrderValue.add(suborderCost.multiply(BigDecimal.valueOf(quantity)).add(codCharge).add(shippingCharge));
            }

            BigDecimal totalDiscount = BigDecimal.ZERO;
            if (suborderEntity != null) {
                if (suborderEntity.getCouponDiscountPrice() != null) {
                    totalDiscount = totalDiscount.add(suborderEntity.getCouponDiscountPrice());
                }
            }
            BigDecimal payableAmount = totalOrderValue.subtract(totalDiscount);
            totalAmountText.setText(ShopUtilsKt.formatRupeesRounded(payableAmount));

            if (totalDiscount.compareTo(BigDecimal.ZERO) != 0) {
                String rupeeSymbol = getString(R.string.rupee_symbol);
                String couponAmount = "- " + rupeeSymbol + String.valueOf(totalDiscount);
                String beforeApplyingDiscountText = rupeeSymbol + String.valueOf(totalOrderValue);
                // The coupon label gets the code in brackets only when a code is present;
                // otherwise it keeps its layout text.
                String couponName = ((suborderEntity.getCouponCodeText() == null || suborderEntity.getCouponCodeText().isEmpty()) ? "" : suborderEntity.getCouponCodeText());

                if (!couponName.isEmpty()) {
                    couponCodeText.setText(getString(R.string.coupon_text) + "(" + couponName + ")");
                }
                couponDiscountAmount.setText(couponAmount);
                cartAmountText.setText(beforeApplyingDiscountText);

                couponDetailsLayout.setVisibility(View.VISIBLE);
                cartAmountLayout.setVisibility(View.VISIBLE);
            } else {
                couponDetailsLayout.setVisibility(View.GONE);
                cartAmountLayout.setVisibility(View.GONE);
            }

            orderIdText.setText("" + suborderId);
            // Retail payment mode follows the same three-way split; an online payment gets
            // online_details for a wholesale order and the other online details string otherwise.
            if (orderDetails.getOrderPaymentMode().equals("cod")) {
                paymentTypeText.setText(getResources().getString(R.string.cash_on_delivery));
                paymentTypeDetailsText.setText(getString(R.string.cod_details));
            } else if (orderDetails.getOrderPaymentMode().equalsIgnoreCase("selfcollection")) {
                paymentTypeText.setText(getString(R.string.buyer_neft_payment_option_text));
                paymentTypeDetailsText.setText(getString(R.string.dts_details));
            } else {
                paymentTypeText.setText(getString(R.string.online_payment));
                if (orderDetails.getOrderDetails().isWholesaleOrder())
                    paymentTypeDetailsText.setText(getString(R.string.online_details));
                else
                    paymentTypeDetailsText.setText(getString(R.string.payu_details));
            }
            customerNameText.setText(orderDetails.getOrderDetails().getOrderCustomerName());
            customerEmailText.setText(orderDetails.getOrderDetails().getOrderCustomerEmail());
            customerPhoneText.setText(orderDetails.getOrderDetails().getOrderCustomerPhone());
            customerAddressText.setText(orderDetails.getOrderDetails().getOrderCustomerAddress()
                    + "\n" + orderDetails.getOrderDetails().getOrderCustomerCity()
                    + ", " + orderDetails.getOrderDetails().getOrderCustomerPincode());
            if (ShopUtilsKt.hasNoActiveSuborders(orderDetails)) {
                editAddressLayout.setVisibility(View.VISIBLE);
            } else {
                editAddressLayout.setVisibility(View.GONE);
            }
            editAddressLayout.setOnClickListener(new EditAddressClickListener(SubOrderDetailActivity.this));
        }

        // Applies to both flows, since onCreate looked up shippingChargesValue and codChargesValue
        // in each branch; a zero charge shows Free.
        BigDecimal shippingCharge = suborderEntity.getSubOrderShippingCharge();
        BigDecimal codCharge = suborderEntity.getSubOrderCodCharge();

        if (shippingCharge.compareTo(BigDecimal.ZERO) == 0) {
            shippingChargesValue.setText("Free");
        } else {
            shippingChargesValue.setText(ShopUtilsKt.formatRupeesRounded(shippingCharge));
        }

        if (codCharge.compareTo(BigDecimal.ZERO) == 0) {
            codChargesValue.setText("Free");
        } else {
            codChargesValue.setText(ShopUtilsKt.formatRupeesRounded(codCharge));
        }

        // The status at bind time becomes the old status for the first reported change; the
        // thumbnail then loads at 300x300 with the source data cached on disk.
        previousStatus = suborderEntity.getSuborderStatus();
        ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(suborderEntity.getThumbnailUrl())
                .override(300, 300))
                .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(productImageView);

        productNameText.setText(suborderEntity.getSuborderProductName());
        variantNameText.setText(suborderEntity.getSuborderVariantDescription());
        quantityText.setText("" + suborderEntity.getSuborderQuantity());
        showStatus(statusText, suborderEntity.getSuborderStatus());

        // A non-empty tracking id shows the partner and id rows and sets the link's visibility
        // from the AppUtils URL; the blocks below then override parts of this from the entity's
        // own fields.
        if (suborderEntity.getSuborderTrackingId() != null) {
            if (!suborderEntity.getSuborderTrackingId().isEmpty()) {
                showTrackingLayout(View.VISIBLE);
                trackingIdText.setText(suborderEntity.getSuborderTrackingId());
                deliveryPartnerText.setText(suborderEntity.getSubOrderShippingPartner());
                String url = AppUtils.getTrackingUrl(suborderEntity.getSubOrderShippingPartner(), suborderEntity.getSuborderTrackingId());
                if (url != null && !url.equalsIgnoreCase("")) {
                    trackingLinkText.setVisibility(View.VISIBLE);
                } else {
                    trackingLinkText.setVisibility(View.GONE);
                }
            } else {
                showTrackingLayout(View.GONE);
            }
        } else {
            showTrackingLayout(View.GONE);
        }


        // Runs after showTrackingLayout, so it decides the final visibility of the tracking id
        // row.
        if (suborderEntity.getSuborderTrackingId() != null) {
            if (!suborderEntity.getSuborderTrackingId().equalsIgnoreCase("")) {
                findViewById(R.id.tracking_id_layout).setVisibility(View.VISIBLE);
                trackingIdText.setText(suborderEntity.getSuborderTrackingId());
            } else {
                findViewById(R.id.tracking_id_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.tracking_id_layout).setVisibility(View.GONE);
        }

        // The entity's tracking URL, when non-empty, wins over the earlier AppUtils check: the
        // link shows track_order with a URLSpan and white colour over characters 0 to 11, so that
        // string needs at least 11 characters or setSpan throws.
        if (suborderEntity.getTrackingUrl() != null) {
            if (!suborderEntity.getTrackingUrl().equalsIgnoreCase("")) {
                findViewById(R.id.order_item_trackingLink_text).setVisibility(View.VISIBLE);
                String url = suborderEntity.getTrackingUrl();
                SpannableString span = new SpannableString(getString(R.string.track_order));
                span.setSpan(new URLSpan(url), 0, 11, 0);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, 11, 0);
                trackingLinkText.setText(span);
            } else {
                findViewById(R.id.order_item_trackingLink_text).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.order_item_trackingLink_text).setVisibility(View.GONE);
        }

        // The partner row likewise ends up visible only for a non-empty partner.
        if (suborderEntity.getSubOrderShippingPartner() != null) {
            if (!suborderEntity.getSubOrderShippingPartner().equalsIgnoreCase("")) {
                findViewById(R.id.deliver_partner_layout).setVisibility(View.VISIBLE);
                deliveryPartnerText.setText(suborderEntity.getSubOrderShippingPartner());
            } else {
                findViewById(R.id.deliver_partner_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.deliver_partner_layout).setVisibility(View.GONE);
        }


        // The pickup slot shows only when date and timeslot are both non-empty; if either is null
        // the row keeps its layout visibility.
        if ((suborderEntity.getPickUpDate() != null) && (suborderEntity.getPickupTimeslot() != null)) {
            if ((!suborderEntity.getPickUpDate().equalsIgnoreCase("") && (!suborderEntity.getPickupTimeslot().equalsIgnoreCase("")))) {
                findViewById(R.id.pickup_item_layout).setVisibility(View.VISIBLE);
                pickupDateText.setText(suborderEntity.getPickUpDate());
                pickupTimeText.setText(suborderEntity.getPickupTimeslot());
            } else {
                findViewById(R.id.pickup_item_layout).setVisibility(View.GONE);
            }
        }

        // The page view is sent here, after suborderId has been set; setupActionButtons runs last
        // so the menu and button reflect the bound status.
        onReturnFromBackground();
        setupActionButtons(suborderEntity);
    }

    /**
     * Skips the toast while the activity is finishing.
     */
    public void showToastMessage(String message) {
        if (!isFinishing()) {
            AppUtils.showShortGreyToast(this, message);
        }
    }

    /**
     * Shows the row that opens GST categorization (request 888) while the suborder has none.
     */
    public void showGstCategorizeLayout(LinearLayout layout) {
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends USER_PERFORMED_ACTION for this page with the action name and the order id; failures,
     * including missing order details, are reported instead of thrown.
     */
    public void trackUserAction(String actionName) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "STORE_SUBORDER_DETAILS");
            eventProperties.put("ACTION_NAME", actionName);
            eventProperties.put("ACTION_ITEM_TYPE", "ORDER");
            eventProperties.put("ACTION_ITEM_ID", orderDetails.getOrderDetails().getOrderId());
            AnalyticsTracker analyticsTracker = this.analytics;
            analyticsTracker.sendEvent("USER_PERFORMED_ACTION", analyticsTracker.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Dismisses a still-showing progress dialog before the window goes away; an exception there is
     * recorded in Crashlytics under a custom key, and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("progress_dialog_window_leak", "SubOrderDetailActivity-OnDestroy");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends two page views with the order and suborder ids, one for STORE_SUBORDER_DETAILS and one
     * for the flow's page name, each citing the last page name; STORE_ID is added unless storeId5
     * is -1. Afterwards the reporter's last screen and page names point at this screen.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            screenName = "STORE_SUBORDER_DETAILS";
            pageProperties = new HashMap<>();
            pageProperties.put("ORDER_ID", orderDetails.getOrderDetails().getOrderId());
            pageProperties.put("SUB_ORDER_ID", suborderId);
            long storeId = storeId5;
            if (storeId != -1L) {
                pageProperties.put("STORE_ID", storeId);
            }
            analytics.trackPageView(screenName, pageProperties, AnalyticsErrorReporter.lastPageName);
            analytics.trackPageView(pageName, pageProperties, AnalyticsErrorReporter.lastPageName);
            AnalyticsErrorReporter.lastScreenName = screenName;
            AnalyticsErrorReporter.lastPageName = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {
    }

}
