/*
 * Lets the seller choose a shipping partner and package weight for an order, or for one sub-order
 * when subOrderId is non-zero, or instead record their own courier with a tracking id. onCreate
 * reads the order, its details and the pickup and RTO addresses from the intent, binds the views
 * and starts fetchShippers. fetchShippers fills shipperDetailList, builds shipperBasicDetailsList
 * from the shippers without an error, and seeds shipperChargesMap, a cache of charges keyed by
 * shipper id and then by weight. A change of weight or of volumetric dimensions goes through
 * loadShippingCharges, which either reads that cache or requests charges, and then
 * refreshShipperList rebuilds the adapter rows. The bottom button's text is derived from the
 * volumetric requirement, the selected weight and the own-courier radio button, and
 * setTrackingResult returns the outcome once a tracking id is saved.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;
import com.ixneto.orders.OrderTracking;
import com.ixneto.orders.ShipperAvailability;
import com.ixneto.orders.ShipperBasicDetails;
import com.ixneto.orders.ShipperCharges;
import com.ixneto.orders.ShipperChargesAdapterModel;
import com.ixneto.orders.ShipperChargesRequestModel;
import com.ixneto.orders.ShipperDetails;
import com.ixneto.orders.ShipperDetailsResponseModel;
import com.ixneto.orders.VolumetricDimens;
import com.ixneto.store.PickupAddress;

import app.ui.listeners.ShippingOptionClickListener;
import app.ui.listeners.ShippingWeightRangeClickListener;
import app.ui.listeners.ShippingOptionSelectListener;
import app.ui.listeners.ShippingOptionSelectionListener;
import app.ui.listeners.ShippingDismissListener;
import app.ui.listeners.ShippingOptionDialogListener;
import app.ui.listeners.ShippingTrackingConfirmListener;
import app.ui.listeners.ShippingOptionUserCallback;
import app.ui.listeners.PackageWeightPickerClickListener;
import app.ui.listeners.VolumetricDimensionsClickListener;
import app.ui.listeners.ShippingOptionCheckedListener;
import app.ui.listeners.ShippingBottomButtonClickListener;
import app.ui.listeners.AddTrackingIdClickListener;
import app.ui.listeners.ShippingOptionWebViewClickListener;
import app.ui.listeners.ShippingOptionWeightClickListener;
import app.ui.listeners.BaseActivity;
import app.ui.adapter.ShippingOptionAdapter;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.core.bundle.UiUtils;

import org.parceler.Parcels;

import app.api.callbacks.ApiError;
import app.api.callbacks.AllShippingChargesResponse;
import app.api.callbacks.StringListCallback;
import app.api.callbacks.ShipperDetailsResponseCallback;
import app.api.callbacks.ApiResponseCallback;
import app.api.callbacks.ResponseDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's ShippingOptionListener, and exposes its views and state as public fields
 * so that the separate click and selection listener classes can read and change them.
 */
public class ShippingOptionActivity extends BaseActivity implements ShippingOptionAdapter.ShippingOptionListener {

    /**
     * Set once the first successful shipper response arrives; loadShippingCharges reads it so that
     * a shipper fetch is repeated only if none has succeeded yet.
     */
    public boolean shipperDetailsLoaded;
    /**
     * Set to true after a tracking id is saved, and sent back to the caller in the result bundle
     * under "changeOrderStatus".
     */
    public boolean changeOrderStatus;
    public RadioGroup ownShippingServiceRadioGroup;
    public CardView weightContainerCardView;
    public CustomTextView selectPackageDeadWeightView;
    public CustomTextView viewMoreButton;
    public CustomTextView firstWeightButton;
    public CustomTextView secondWeightButton;
    public CustomTextView thirdWeightButton;
    public CustomTextView volumetricWeightView;
    public CustomTextView calculateVolumetricWeightButton;
    public CustomTextView volumetricWeightDetailsView;
    public CardView noShippingPartnersView;
    public CardView shippingPartnersContainer;
    public CustomTextView codCostHeader;
    public CustomTextView plusSignView;
    public CustomTextView shippingCostHeader;
    public RecyclerView shippingOptionsRecyclerView;
    public CustomTextView costInformationView;
    public CustomTextView creditInformationView;
    public CustomTextView rateCardButton;
    public CardView ownShippingServiceContainer;
    public CustomFontRadioButton ownShippingServiceRadioButton;
    public CustomTextView addTrackingIdButton;
    public CustomTextView bottomButton;
    /**
     * Holds the weight ranges and the selected range index; fetchShippers treats an index of -1 as
     * nothing chosen and then selects the first button's range.
     */
    public SelectPackageWeightActivity.PackageWeightItemsModel packageWeightItems;
    /**
     * Replaced by the result of the dimensions screen; a shipping volumetric weight above 0 means
     * dimensions have been entered.
     */
    public VolumetricDimens volumetricDimens = new VolumetricDimens();

    public OrderDetails orderDetails;
    public Order order;
    public PickupAddress pickupAddress;
    public PickupAddress rtoAddress;
    /**
     * 0 means the whole order, and that value picks the order endpoints over the sub-order ones in
     * every request made here.
     */
    public long subOrderId;

    public ShippingOptionAdapter adapter;
    /**
     * Every shipper from the response, including those carrying an error message; it can become
     * null if the response has no list.
     */
    public List<ShipperDetails> shipperDetailList = new ArrayList<>();
    /**
     * Only shippers whose error message is empty, each with its first offered date; this list is
     * sent in charge requests, and when it is empty the screen has no usable partner.
     */
    public List<ShipperBasicDetails> shipperBasicDetailsList = new ArrayList<>();
    /**
     * Outer key is the shipper id as a string and inner key is a weight as a string, so charges
     * for shipper 7 at 500 g sit under "7" then "500".
     */
    public final HashMap<String, HashMap<String, ShipperCharges>> shipperChargesMap = new HashMap<>();

    public Dialog progressDialog;
    public boolean kycMandatory;
    public boolean waitForKycVerification;

    public boolean isDirectShipping = false;
    public boolean hasVolumetricWeight = false;
    /**
     * True unless the order is wholesale; while it is true the bottom button cannot offer to
     * continue until a volumetric weight exists.
     */
    public boolean volumetricWeightRequired = false;
    public boolean isWholesaleOrder = false;

    /**
     * Lets a charge load report back, so that the caller can keep a new selection on success or
     * roll it back on failure.
     */
    public interface ShippingResultCallback {
        void onResult(boolean success);
    }

    public static final int DEFAULT_SELECTED_INDEX = 0;

    /**
     * Stores the new index before loading, because loadShippingCharges reads the selected weight
     * from packageWeightItems; the previous index and the tapped button position go to the
     * listener that receives the result.
     */
    public static void selectWeightIndex(ShippingOptionActivity activity, int newIndex, int selectedPosition) {
        final int previousIndex = activity.packageWeightItems.getSelectedIndex();
        activity.packageWeightItems.setSelectedIndex(newIndex);
        activity.loadShippingCharges(new ShippingOptionSelectListener(activity, previousIndex, selectedPosition));

    }


    /**
     * Builds the result intent: the sub-order id is added only when it is non-zero, and the
     * tracking info only when it is not null.
     */
    public static void setTrackingResult(ShippingOptionActivity activity, int resultCode, OrderTracking orderTracking) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("changeOrderStatus", activity.changeOrderStatus);
        if (activity.subOrderId != 0) {
            bundle.putLong("UPDATED_SUBORDER_ID", activity.subOrderId);
        }
        if (orderTracking != null) {
            bundle.putParcelable("BUNDLE_ORDER_TRACKING_INFO_MODEL",
                    Parcels.wrap(orderTracking));
        }

        returnIntent.putExtras(bundle);
        activity.setResult(resultCode, returnIntent);
    }


    /**
     * The extra keys written here must match the keys onCreate reads; each model is wrapped with
     * Parceler so that onCreate can unwrap it.
     */
    public static Intent createIntent(Context context, Order order,
                                      OrderDetails orderDetails,
                                      PickupAddress pickupAddress,
                                      PickupAddress rtoAddress,
                                      long subOrderId,
                                      boolean isGstLabelVisible,
                                      boolean isDirectShipping,
                                      boolean isWholeSaleOrder) {
        Intent intent = new Intent(context, ShippingOptionActivity.class);
        final Bundle extras = BaseActivity.createMandatoryExtras();
        extras.putParcelable("BUNDLE_ORDER_MODEL",
                Parcels.wrap(order));
        extras.putParcelable("BUNDLE_ORDER_DETAILS_MODEL",
                Parcels.wrap(orderDetails));
        extras.putParcelable("BUNDLE_PICKUP_ADDRESS_MODEL",
                Parcels.wrap(pickupAddress));
        extras.putParcelable("BUNDLE_RTO_ADDRESS_MODEL",
                Parcels.wrap(rtoAddress));
        extras.putLong("subOrder_id", subOrderId);
        extras.putBoolean("is_gst_label_visible", isGstLabelVisible);
        extras.putBoolean("is_ditect_shipping", isDirectShipping);
        extras.putBoolean("EXTRA_BUNDLE_IS_WHOLESALE_ORDER", isWholeSaleOrder);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_options);
        // Field inherited from BaseActivity, set on every creation of this screen.
        shouldRestartOnReturn = true;
        // Created before any of the update methods below run, because each of them reads the
        // selection from it.
        packageWeightItems = new SelectPackageWeightActivity.PackageWeightItemsModel();
        Bundle extras = getIntent().getExtras();
        // A missing boolean extra reads as false, so an intent built without createIntent treats
        // the order as non-direct and non-wholesale.
        boolean isGstLabelVisible = extras.getBoolean("is_gst_label_visible");
        isDirectShipping = extras.getBoolean("is_ditect_shipping");
        isWholesaleOrder = extras.getBoolean("EXTRA_BUNDLE_IS_WHOLESALE_ORDER");
        order = Parcels.unwrap(extras.getParcelable("BUNDLE_ORDER_MODEL"));
        orderDetails = Parcels.unwrap(extras.getParcelable("BUNDLE_ORDER_DETAILS_MODEL"));
        pickupAddress = Parcels.unwrap(extras.getParcelable("BUNDLE_PICKUP_ADDRESS_MODEL"));
        rtoAddress = Parcels.unwrap(extras.getParcelable("BUNDLE_RTO_ADDRESS_MODEL"));
        // A missing sub-order id falls back to 0, which means the whole order.
        subOrderId = extras.getLong("subOrder_id", 0);
        setupAppToolbar(0, getResources().getString(R.string.select_shipping_partner),
                R.layout.layout_top_bar_normal);

        progressDialog = AppUtils.createProgressDialog(this);

        weightContainerCardView = findViewById(R.id.weightContainerCardView);
        selectPackageDeadWeightView = findViewById(R.id.selectPackageDeadWeightView);
        viewMoreButton = findViewById(R.id.viewMoreButton);
        firstWeightButton = findViewById(R.id.firstWeightButton);
        secondWeightButton = findViewById(R.id.secondWeightButton);
        thirdWeightButton = findViewById(R.id.thirdWeightButton);

        volumetricWeightView = findViewById(R.id.volumetricWeight);
        calculateVolumetricWeightButton = findViewById(R.id.calculateVolumetricWeightButton);
        volumetricWeightDetailsView = findViewById(R.id.voumetricWeightDetailsTextView);

        noShippingPartnersView = findViewById(R.id.noShippingPartnersView);
        CustomTextView shipperGSTValidationText = findViewById(R.id.shipperGSTValidationText);

        shippingPartnersContainer = findViewById(R.id.shippingPartnersSelectionContainerView);
        CustomTextView shipperHeader = findViewById(R.id.shipperHeader);
        codCostHeader = findViewById(R.id.codCostHeader);
        plusSignView = findViewById(R.id.plusSign);
        shippingCostHeader = findViewById(R.id.shippingCostHeader);
        shippingOptionsRecyclerView = findViewById(R.id.shippingOptionsRecyclerView);
        costInformationView = findViewById(R.id.costInformationTextView);
        creditInformationView = findViewById(R.id.creditInformationTextView);
        rateCardButton = findViewById(R.id.rateCardButton);

        RelativeLayout noShippingPartnersAvailableContainer = findViewById(R.id.noShippingPartnersAvailableContainer);
        CustomTextView tvGSTForShipping = findViewById(R.id.noGSTForShippningInfo);
        CustomTextView buttonGstId = findViewById(R.id.buttonUpdateGSTID);

        ownShippingServiceContainer = findViewById(R.id.ownShippingServiceContainerView);
        ownShippingServiceRadioGroup = findViewById(R.id.radioGroupOwnShippingService);
        ownShippingServiceRadioButton = findViewById(
                R.id.ownShippingServiceRadioButton);
        addTrackingIdButton = findViewById(R.id.addTrackingId);

        // Direct-shipping orders never offer the own-courier option, and fetchShippers also skips
        // checking that option for them.
        if(isDirectShipping) {
            ownShippingServiceContainer.setVisibility(View.GONE);
        }

        CardView bottomView = findViewById(R.id.bottomView);
        bottomButton = findViewById(R.id.bottomButton);


        // Wholesale orders make the volumetric weight optional, and its label text changes to
        // match.
        if (isWholesaleOrder) {
            volumetricWeightRequired = false;
            volumetricWeightView.setText(getString(R.string.volumetric_weight_optional));
        } else {
            volumetricWeightRequired = true;
            volumetricWeightView.setText(getString(R.string.volumetric_weight));
        }

        // Click handling lives in separate listener classes, each given this activity so it can
        // call the public methods and fields here.
        viewMoreButton.setOnClickListener(new PackageWeightPickerClickListener(this));

        calculateVolumetricWeightButton.setOnClickListener(new VolumetricDimensionsClickListener(this));


        ownShippingServiceRadioButton.setOnCheckedChangeListener(new ShippingOptionCheckedListener(this));

        bottomButton.setOnClickListener(new ShippingBottomButtonClickListener(this));

        addTrackingIdButton.setOnClickListener(new AddTrackingIdClickListener(this));

        rateCardButton.setOnClickListener(new ShippingOptionWebViewClickListener(this));


        // Hide the COD cost column when the payment mode is not cod
        if (!orderDetails.getOrderPaymentMode().equalsIgnoreCase("cod")) {
            // Making the view invisible alone would still keep its width, so the width is set to 0
            // and the margins are reset so the shipping cost column takes over the space;
            // equalsIgnoreCase means "COD" also keeps the column.
            findViewById(R.id.plusSign).setVisibility(View.INVISIBLE);
            findViewById(R.id.plusSign).getLayoutParams().width = 0;
            RelativeLayout.LayoutParams plusSignLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.plusSign).getLayoutParams();
            plusSignLayoutParams.setMargins(0, 0, 0, 0);

            findViewById(R.id.codCostHeader).setVisibility(View.INVISIBLE);
            findViewById(R.id.codCostHeader).getLayoutParams().width = 0;
            RelativeLayout.LayoutParams codCostlayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.codCostHeader).getLayoutParams();
            codCostlayoutParams.setMargins(0, 0, AppUtils.dpToPx(this, 2), 0);
        }

        final String costInformationText = getResources().getString(R.string.shipping_cost_gst_info);
        costInformationView.setText(costInformationText);

        // The credit balance is stored as text; an empty value, "null" or "0" hides the line,
        // while "150" shows "You have ₹150 shipping credit available".
        final String creditAvailable = AppPreferences.getInstance(this).preferences.getString("total_credits", "");
        if (creditAvailable.isEmpty() || creditAvailable.equalsIgnoreCase("null") || creditAvailable.equalsIgnoreCase("0")) {
            creditInformationView.setVisibility(View.GONE);
        } else {
            final String creditMessage = String.format("You have ₹%s shipping credit available", creditAvailable);
            creditInformationView.setText(creditMessage);
            creditInformationView.setVisibility(View.VISIBLE);
        }

        // The adapter starts with no rows; refreshShipperList replaces its list once shippers and
        // charges have arrived.
        ArrayList<ShipperChargesAdapterModel> shippingOption = new ArrayList<>();
        adapter = new ShippingOptionAdapter(this, shippingOption, this,
                orderDetails.getOrderPaymentMode());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        shippingOptionsRecyclerView.setLayoutManager(layoutManager);
        shippingOptionsRecyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so that the list scrolls together with its parent
        // container.
        shippingOptionsRecyclerView.setNestedScrollingEnabled(false);

        firstWeightButton.setOnClickListener(new ShippingOptionWeightClickListener(this));

        secondWeightButton.setOnClickListener(new ShippingOptionClickListener(this));

        thirdWeightButton.setOnClickListener(new ShippingWeightRangeClickListener(this));

        // These run before any shipper data exists, so they show the default weight labels and the
        // initial button state; fetchShippers is asynchronous and fills in the rest later.
        updateWeightButtons();
        updateBottomButtonState();
        updateVolumetricText();
        fetchShippers();
        AppClient.getUserDetails(AppUtils.getUserId(this), new ShippingOptionUserCallback(this));
        // Called here as well, so a page view is logged when the screen first opens and not only
        // when the app returns from the background.
        onReturnFromBackground();
        // Checked after the COD handling above, so a wholesale store hides all three cost headers
        // whatever the payment mode is.
        if (AppPreferences.getInstance(this).preferences.getBoolean("WHOLESALE_STORE_ENABLED", false)) {
            shippingCostHeader.setVisibility(View.GONE);
            plusSignView.setVisibility(View.GONE);
            codCostHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    /**
     * Only the button at index gets the filled background and white text; an index of -1 matches
     * no button, so all three are drawn unselected.
     */
    public final void highlightWeightButton(int index) {
        List<CustomTextView> weightButtons = new ArrayList<>(Arrays.asList(firstWeightButton, secondWeightButton, thirdWeightButton));
        for (int i = 0; i < weightButtons.size(); i++) {
            int textColor = (i == index) ? getResources().getColor(R.color.white) :
                    getResources().getColor(R.color.theme_primary);
            Drawable drawable = (i == index) ?
                    getResources().getDrawable(R.drawable.rectangle_primary_filled_flexible) :
                    getResources().getDrawable(R.drawable.rectangle_border_grayurlbackground);
            weightButtons.get(i).setTextColor(textColor);
            weightButtons.get(i).setBackground(drawable);
        }
    }


    /**
     * Rows are built in shipperDetailList order, including shippers with an error message; the
     * cost lookup key is the larger of the dead weight and the volumetric weight, so dead 500 and
     * volumetric 800 read the "800" entry.
     */
    public final void refreshShipperList() {
        ArrayList<ShipperChargesAdapterModel> shippingOptions = new ArrayList<>();
        StringBuilder selectedWeightString = new StringBuilder(String.valueOf(
                Math.max(packageWeightItems.getSelectedWeight(), volumetricDimens.getShippingVolumetricWeight())));
        if (shipperDetailList != null) {
            for (ShipperDetails shipperDetail : shipperDetailList) {
                // loadShipperCharges made an inner map for every shipper in this same list, so the
                // outer lookup finds one, while the inner lookup is null when no charges for this
                // weight are cached yet.
                ShipperCharges shipperCharges = shipperChargesMap.get(String.valueOf(shipperDetail.getShipperId()))
                        .get(selectedWeightString.toString());
                // -1 stands for unknown charges and is passed to the adapter as is whenever no
                // cached entry exists for this weight.
                long shippingCharge = -1;
                long codCharge = -1;
                long totalCharge = -1;
                if (shipperCharges != null) {
                    shippingCharge = shipperCharges.getShippingCharge();
                    codCharge = shipperCharges.getCodCharge();
                    totalCharge = shipperCharges.getTotalShipmentCharges();
                }
                shippingOptions.add(new ShipperChargesAdapterModel(shipperDetail.getShipperId(),
                        shipperDetail.getShipperName(), shippingCharge, codCharge, totalCharge,
                        shipperDetail.getLogoUrl(), shipperDetail.getErrorMessage()));
            }
        }

        // The adapter's list is replaced outright, and notifyDataSetChanged redraws every row.
        adapter.shipperCharges = shippingOptions;
        adapter.notifyDataSetChanged();
    }

    /**
     * The trimmed list must give at least three labels; the selected index is mapped back to a
     * button by matching each button's label to its range index, so a range picked from the full
     * list that is not among the three leaves selectedPos at -1 and no button highlighted.
     */
    public final void updateWeightButtons() {
        List<String> weightList = packageWeightItems.getWeightRangesToDisplayAtTheTrimmedListPage();
        firstWeightButton.setText(weightList.get(0));
        secondWeightButton.setText(weightList.get(1));
        thirdWeightButton.setText(weightList.get(2));
        int selectedIndex = packageWeightItems.getSelectedIndex();
        int selectedPos = -1;

        if (packageWeightItems.getIndexForWeightRangeTitle(String.valueOf(firstWeightButton.getText())) == selectedIndex) {
            selectedPos = 0;
        } else if (packageWeightItems.getIndexForWeightRangeTitle(String.valueOf(secondWeightButton.getText())) == selectedIndex) {
            selectedPos = 1;
        } else if (packageWeightItems.getIndexForWeightRangeTitle(String.valueOf(thirdWeightButton.getText())) == selectedIndex) {
            selectedPos = 2;
        }
        highlightWeightButton(selectedPos);
    }

    /**
     * When a volumetric weight is required but none is entered yet, the button shows a faded
     * background and asks for it; in every other case updateBottomButton decides the text.
     */
    public final void updateBottomButtonState() {
        if (volumetricWeightRequired) {
            if (hasVolumetricWeight) {
                updateBottomButton();
            } else {
                bottomButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.rectangle_transparentprimary_filled_flexible));
                bottomButton.setText(getResources().getString(R.string.input_volumetric_weight));
            }
        } else {
            updateBottomButton();
        }
    }

    public final void updateBottomButton() {
        if (packageWeightItems.getSelectedIndex() >= 0) {
            bottomButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.rectangle_primary_filled_flexible));
            if (ownShippingServiceRadioButton.isChecked()) {
                bottomButton.setText(getResources().getString(R.string.i_have_shipped));
            } else {
                bottomButton.setText(getResources().getString(R.string.next));
            }
        } else {
            // No shipper list, or only shippers with errors, means there is no weight to choose,
            // so the own-courier choice is the only thing that can enable the button here.
            if (shipperDetailList == null || shipperDetailList.isEmpty() || shipperBasicDetailsList.isEmpty()) {
                if (ownShippingServiceRadioButton.isChecked()) {
                    bottomButton.setText(getResources().getString(R.string.i_have_shipped));
                    bottomButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.rectangle_primary_filled_flexible));
                }
            } else {
                bottomButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.rectangle_transparentprimary_filled_flexible));
                bottomButton.setText(getResources().getString(R.string.select_package_dead_weight));
            }
        }
    }

    /**
     * Fetches shipper names, appends "Others", and shows a dialog for entering a tracking id and
     * delivery service; mayBeLater selects an Add and Later layout instead of a Mark shipped and
     * close layout.
     */
    public final void showMarkShippedDialog(boolean mayBeLater) {
        String authorizationToken = AppUtils.getAuthToken(this);
        progressDialog.show();
        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                progressDialog.dismiss();
                showErrorDialog(FeedUtils.extractMessage(error));
            }

            @Override
            public void onSuccess(Object responseBody) {
                // The dialog is built only when the list is non-null. The progress dialog is
                // dismissed either way.
                progressDialog.dismiss();
                // The response body is taken to be a list of shipper names; a null list dismisses
                // the progress dialog and shows nothing.
                List shippers = (List) responseBody;
                if (shippers != null) {
                    // Appended last, so "Others" is the final spinner entry; the selection
                    // listener below is given both the spinner and the free-text partner field.
                    shippers.add("Others");

                    Dialog dialog = new Dialog(ShippingOptionActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_layout);
                    dialog.setCanceledOnTouchOutside(false);

                    // The layout params are built and copied from the dialog's window before the
                    // size and gravity are changed, and are then applied while the content stub is
                    // looked up.
                    final WindowManager.LayoutParams dialogLayoutParams = UiUtils.createCancelableParams(dialog, false);
                    UiUtils.copyWindowAttributes(dialog, dialogLayoutParams);

                    dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogLayoutParams.gravity = Gravity.CENTER;

                    final ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, dialogLayoutParams, R.id.popup_content_container);

                    viewStub.setLayoutResource(R.layout.add_tracking_id_layout);
                    View inflate = viewStub.inflate();

                    dialog.setCancelable(false);
                    final EditText trackingIdView = (CustomFontEditText) dialog.findViewById(R.id.trackingId);
                    final TextView right_action_button = (CustomTextView) dialog.findViewById(R.id.right_action_button);
                    final TextView tvHeader = (CustomTextView) dialog.findViewById(R.id.popup_title);

                    String defaultAlertTitle = getString(R.string.add_tracking_id);
                    String trackingId = null;
                    // For a sub-order, only that sub-order's own non-empty tracking id turns the
                    // dialog into edit mode and prefills it; the loop stops at the first match.
                    if (subOrderId != 0) {
                        ArrayList<SubOrderDetailEntity> subOrderDetailEntities = (ArrayList<SubOrderDetailEntity>) ShopUtilsKt.getAllSubOrders(
                                orderDetails);
                        if (subOrderDetailEntities.size() > 0) {
                            Iterator<SubOrderDetailEntity> iterator = subOrderDetailEntities.iterator();
                            while (iterator.hasNext()) {
                                SubOrderDetailEntity subOrderDetailEntity = iterator.next();
                                if (subOrderDetailEntity.getSuborderId() == subOrderId
                                        && subOrderDetailEntity.getSuborderTrackingId() != null
                                        && !subOrderDetailEntity.getSuborderTrackingId().isEmpty()) {
                                    defaultAlertTitle = getString(R.string.edit_tracking_id);
                                    trackingId = subOrderDetailEntity.getSuborderTrackingId();
                                    break;
                                }
                            }
                        }
                    } else {
                        // For a whole order, only the first sub-order's tracking id is checked,
                        // and a non-empty one prefills the field and switches the title to edit.
                        ArrayList<SubOrderDetailEntity> subOrderDetailEntities = (ArrayList<SubOrderDetailEntity>) ShopUtilsKt.getAllSubOrders(
                                orderDetails);
                        if (subOrderDetailEntities.size() > 0) {
                            String firstTrackingId = subOrderDetailEntities.get(0).getSuborderTrackingId();
                            if (firstTrackingId != null && !firstTrackingId.isEmpty()) {
                                defaultAlertTitle = getString(R.string.edit_tracking_id);
                                trackingId = firstTrackingId;
                            }
                        }
                    }

                    if (trackingId != null) {
                        trackingIdView.setText(trackingId);
                    }

                    Spinner deliveryServiceSpinner = inflate.findViewById(
                            R.id.deliveryService);
                    ArrayAdapter dataAdapter = new ArrayAdapter(ShippingOptionActivity.this, R.layout.custom_spinner_item,
                            shippers);
                    deliveryServiceSpinner.setAdapter(dataAdapter);
                    tvHeader.setText(defaultAlertTitle);
                    final CustomFontEditText deliveryServiceEditText = (CustomFontEditText) inflate.findViewById(
                            R.id.otherDeliveryPartnerName);
                    deliveryServiceSpinner.setOnItemSelectedListener(new ShippingOptionSelectionListener(
                            ShippingOptionActivity.this, deliveryServiceSpinner, deliveryServiceEditText));

                    final TextView left_action_button = (CustomTextView) dialog.findViewById(R.id.left_action_button);
                    // Later mode hides the close icon and relies on the left button, while Mark
                    // shipped mode hides the left button and shows the close icon wired to dismiss
                    // the dialog.
                    if (mayBeLater) {
                        left_action_button.setText("Later");
                        left_action_button.setVisibility(View.VISIBLE);
                        right_action_button.setText(getResources().getString(R.string.add));
                    } else {
                        left_action_button.setVisibility(View.GONE);
                        right_action_button.setText(getString(R.string.mark_shipped));
                        ImageView dialog_close_button = dialog.findViewById(R.id.close_dialog_button);
                        dialog_close_button.setVisibility(View.VISIBLE);
                        dialog_close_button.setOnClickListener(new ShippingDismissListener(
                                ShippingOptionActivity.this, dialog));
                    }

                    left_action_button.setOnClickListener(new ShippingOptionDialogListener(ShippingOptionActivity.this, dialog));


                    // The confirm listener receives the dialog, spinner and free-text field, so it
                    // can read the chosen or typed partner together with the tracking id field in
                    // the dialog.
                    right_action_button.setOnClickListener(
                            new ShippingTrackingConfirmListener(ShippingOptionActivity.this, dialog,
                                    deliveryServiceSpinner, deliveryServiceEditText));

                    // The response can arrive after the activity has started finishing, and
                    // showing a dialog attached to a finishing activity's window can fail, so it
                    // is skipped then.
                    if (!isFinishing()) {
                        dialog.show();
                    }

                }
            }
        };
        AppClient.getApiClient().getAllShippers(authorizationToken).enqueue(new StringListCallback(apiCallback));
    }

    /**
     * Shows progress and requests shippers for the order or the sub-order from the pickup pincode
     * and the pickup and RTO location ids; the success path rebuilds the lists and the cache, then
     * picks or refreshes a weight and switches the visible cards.
     */
    public final void fetchShippers() {
        progressDialog.show();
        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                progressDialog.dismiss();
                showErrorDialog(FeedUtils.extractMessage(error));
            }

            @Override
            public void onSuccess(Object responseBody) {
                ShipperDetailsResponseModel shipperDetailsResponseModel = (ShipperDetailsResponseModel) responseBody;
                progressDialog.dismiss();
                // The response's list replaces the current one and may be null, which the checks
                // below handle.
                shipperDetailList = shipperDetailsResponseModel.getShipperDetailList();
                kycMandatory = shipperDetailsResponseModel.isKycMandatory();
                waitForKycVerification = shipperDetailsResponseModel.isWaitForKycVerification();
                shipperDetailsLoaded = true;
                // The user email from this response is stored in preferences.
                AppPreferences.getInstance(ShippingOptionActivity.this).putString("userEmail", shipperDetailsResponseModel.getUserEmail());
                if (shipperDetailList != null) {
                    shipperBasicDetailsList = new ArrayList<>();
                    for (ShipperDetails shipperDetails : shipperDetailList) {
                        // Each usable shipper carries its first offered date, or an empty string
                        // when it offers none.
                        String date = "";
                        if (!shipperDetails.getDates().isEmpty()) {
                            date = shipperDetails.getDates().get(0);
                        }
                        // Only shippers with an empty error message go into the basic list, so
                        // shippers with an error still show as rows but are never sent in charge
                        // requests.
                        if (shipperDetails.getErrorMessage().isEmpty()) {
                            shipperBasicDetailsList.add(new ShipperBasicDetails(shipperDetails.getShipperId(), date));
                        }
                    }
                }

                if (shipperDetailList != null) {
                    // Seeds the cache from the charges bundled with each shipper before any weight
                    // is selected, so the selection below can often be served without a second
                    // request.
                    loadShipperCharges(shipperDetailsResponseModel);
                }

                // On the first load no weight is selected, so the first button's range is chosen
                // and its charges are loaded; after a later refetch the current selection is kept
                // and only the rows are rebuilt.
                if (packageWeightItems.getSelectedIndex() == -1) {
                    int indexForSelectedWeightButton = packageWeightItems.getIndexForWeightRangeTitle(String.valueOf(firstWeightButton.getText()));
                    selectWeightIndex(ShippingOptionActivity.this, indexForSelectedWeightButton, 0);
                } else {
                    refreshShipperList();
                }

                // The recommended and selected rows both reset to the first row after every
                // shipper load.
                adapter.recommendedPosition = 0;
                adapter.selectedPosition = 0;
                adapter.notifyDataSetChanged();

                // If the response has no shippers, or every shipper has an error, the screen falls
                // back to the own-courier option and checks it, unless the order is direct shipping.
                if (shipperDetailList != null && shipperDetailList.size() > 0 && shipperBasicDetailsList.size() > 0) {
                    noShippingPartnersView.setVisibility(View.GONE);
                    weightContainerCardView.setVisibility(View.VISIBLE);
                    shippingPartnersContainer.setVisibility(View.VISIBLE);
                } else {
                    noShippingPartnersView.setVisibility(View.VISIBLE);
                    weightContainerCardView.setVisibility(View.GONE);
                    shippingPartnersContainer.setVisibility(View.GONE);
                    if (!isDirectShipping) {
                        ownShippingServiceRadioButton.setChecked(true);
                    }
                    updateBottomButtonState();
                }
            }
        };
        if (subOrderId == 0) {
            AppClient.getShippersForOrderIDAndPickupPincode(order.getOrderId(), pickupAddress.getPickupPincode(),
                    pickupAddress.getPickupLocationId(), rtoAddress.getPickupLocationId(), apiCallback);
        } else {
            AppClient.getApiClient().getShippersForSuborderIDAndPickupPincode(subOrderId, pickupAddress.getPickupPincode(),
                    pickupAddress.getPickupLocationId(), rtoAddress.getPickupLocationId())
                    .enqueue(new ShipperDetailsResponseCallback(apiCallback));
        }
    }

    /**
     * Builds a fresh inner map per shipper from its split shipment charges, keyed by weightUsed as
     * a string, so weightUsed 500 becomes "500"; a later entry with the same weight overwrites an
     * earlier one, and an existing map for that shipper is replaced.
     */
    private void loadShipperCharges(ShipperDetailsResponseModel shipperDetailsResponseModel) {
        for (ShipperDetails shipperDetails : shipperDetailsResponseModel.getShipperDetailList()) {
            HashMap<String, ShipperCharges> shipperChargesHashMap = new HashMap<>();
            for (ShipperCharges shipperCharges : shipperDetails.getSplitShipmentChargesList()) {
                shipperChargesHashMap.put(String.valueOf(shipperCharges.getWeightUsed()), shipperCharges);
            }
            shipperChargesMap.put(String.valueOf(shipperDetails.getShipperId()), shipperChargesHashMap);
        }
    }

    /**
     * Serves charges from the cache when the first usable shipper already has an entry for this
     * weight, and otherwise requests them for all usable shippers; the callback gets true once
     * rows are refreshed and false on no shippers or an error.
     */
    public final void loadShippingCharges(ShippingResultCallback callback) {
        final Integer selectedWeight = packageWeightItems.getSelectedWeight();
        // The dimensions are copied so that the request and the cache key below both use the
        // values as they were at call time.
        final VolumetricDimens dimensCopy = new VolumetricDimens(volumetricDimens);
        // The cache key is the larger of the two weights, the same rule refreshShipperList uses,
        // so dead 500 with volumetric 800 looks for "800".
        final long packageWeight = Math.max(dimensCopy.getShippingVolumetricWeight(),
                selectedWeight);
        boolean fetchedAllData = (shipperBasicDetailsList.size() > 0);

        // Charges are cached per shipper and weight; the first shipper's entry tells whether this weight is loaded
        if (fetchedAllData) {
            String shipperId = String.valueOf(shipperBasicDetailsList.get(0).getShipperId());
            HashMap<String, ShipperCharges> shipperChargesHashMap = shipperChargesMap.get(shipperId);
            fetchedAllData = shipperChargesHashMap != null
                    && shipperChargesHashMap.get(String.valueOf(packageWeight)) != null;
        }

        if (fetchedAllData) {
            refreshShipperList();
            callback.onResult(true);
        } else {
            // With no usable shipper there is nothing to price, so the caller is told it failed,
            // and shippers are fetched again only if no fetch has succeeded yet.
            if (shipperBasicDetailsList.isEmpty()) {
                callback.onResult(false);
                if (!shipperDetailsLoaded) {
                    fetchShippers();
                }
            } else {
                // The request carries the dead weight and the dimensions separately together with
                // the usable shipper list.
                ShipperChargesRequestModel chargesRequest =
                        new ShipperChargesRequestModel(pickupAddress.getPickupLocationId(),
                                selectedWeight, dimensCopy, shipperBasicDetailsList);
                progressDialog.show();
                AppClient.ApiCallback callback2 = new AppClient.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        progressDialog.dismiss();
                        callback.onResult(false);
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }

                    @Override
                    public void onSuccess(Object responseBody) {
                        AllShippingChargesResponse chargesResponse = (AllShippingChargesResponse) responseBody;
                        progressDialog.dismiss();
                        // Each shipper's charges are cached under the weight the lookup uses: the
                        // volumetric weight when it is the larger, else the dead weight.
                        String entireKey = String.valueOf(selectedWeight);
                        // With dead 500 and volumetric 800 the key becomes "800"; with volumetric
                        // 300 it stays empty and the entry lands under "500", matching the key
                        // refreshShipperList reads.
                        String partialVWKey = "";
                        if (dimensCopy.getShippingVolumetricWeight() > selectedWeight) {
                            partialVWKey = String.valueOf(dimensCopy.getShippingVolumetricWeight());
                        }
                        for (ShipperCharges shipperCharges : chargesResponse.getShipperChargesList()) {
                            // Charges are added to each shipper's existing inner map, which
                            // loadShipperCharges created when the shippers were fetched.
                            shipperChargesMap.get(String.valueOf(shipperCharges.getShipperId()))
                                    .put(partialVWKey.isEmpty() ? entireKey : partialVWKey, shipperCharges);
                        }

                        refreshShipperList();
                        callback.onResult(true);
                    }
                };
                // Order and sub-order charges use different endpoints and response wrappers, but
                // both hand the body to the same callback.
                if (subOrderId == 0) {
                    AppClient.getApiClient().getAllShippingChargesPerOrder(order.getOrderId(), chargesRequest)
                            .enqueue(new ApiResponseCallback(callback2));
                } else {
                    AppClient.getApiClient().getAllShippingChargesPerSubOrder(subOrderId, chargesRequest)
                            .enqueue(new ResponseDataCallback(callback2));
                }
            }
        }
    }


    /**
     * With a positive volumetric weight it shows three lines, such as "30cm x 20cm x 10cm",
     * "Volumetric weight = 1200 gms" and the rule text, and the int casts drop any fractional
     * centimetres; otherwise only the rule text is shown.
     */
    public final void updateVolumetricText() {
        if (volumetricDimens.getShippingVolumetricWeight() > 0) {
            String volumetricDimensionText = String.format("%dcm x %dcm x %dcm",
                    (int) volumetricDimens.getLength(),
                    (int) volumetricDimens.getBreadth(),
                    (int) volumetricDimens.getHeight());
            String volumetricWeightText = String.format("Volumetric weight = %d gms",
                    volumetricDimens.getShippingVolumetricWeight());
            String volumetricWeightRuleText = getResources().getString(R.string.volumetric_weight_rule1_text);
            String completeVolumetricDetailsText = String.format("%s\n%s\n%s", volumetricDimensionText,
                    volumetricWeightText, volumetricWeightRuleText);
            volumetricWeightDetailsView.setText(completeVolumetricDetailsText);
            hasVolumetricWeight = true;
        } else {
            hasVolumetricWeight = false;
            volumetricWeightDetailsView.setText(getResources().getString(R.string.volumetric_weight_rule1_text));
        }
        // hasVolumetricWeight is updated first, so the button state computed here reflects the new
        // dimensions.
        updateBottomButtonState();
    }

    /**
     * Code 120 returns a weight index from the picker, 121 returns new dimensions and 124 clears
     * kycMandatory; only RESULT_OK with these codes is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 120 && resultCode == RESULT_OK) {
            if (intent != null) {
                // A missing index reads as 0, and a negative one is ignored.
                final int selectedIndex = intent.getExtras().getInt("com.SelectPackageWeightActivity.selectedIndex");
                if (selectedIndex >= 0) {
                    final int previousIndex = packageWeightItems.getSelectedIndex();
                    // The index is set before loading because loadShippingCharges reads it; if the
                    // load fails the previous index is restored and the buttons keep their old
                    // highlight.
                    packageWeightItems.setSelectedIndex(selectedIndex);
                    loadShippingCharges(new ShippingResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                updateWeightButtons();
                                selectPackageDeadWeightView.setText(getResources().getString(R.string.package_dead_weight));
                                updateBottomButtonState();
                            } else {
                                packageWeightItems.setSelectedIndex(previousIndex);
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 121 && resultCode == RESULT_OK) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // The old dimensions are kept so they can be restored if the charge load fails.
                final VolumetricDimens previousDimens = new VolumetricDimens(volumetricDimens);
                volumetricDimens = Parcels.unwrap(
                        bundle.getParcelable("com.EnterVolumetricDimensionsActivity.volumetricDimenKey"));
                // Without a selected weight, the new dimensions are stored but no charges are
                // loaded and the volumetric text is not refreshed here.
                if (packageWeightItems.getSelectedIndex() >= 0) {
                    loadShippingCharges(new ShippingResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                updateVolumetricText();
                            } else {
                                volumetricDimens = previousDimens;
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 124 && resultCode == RESULT_OK) {
            kycMandatory = false;
        }
    }

    /**
     * Saves the tracking id for the order or sub-order given; on success it returns RESULT_OK with
     * the tracking info and closes the screen, and any reply that arrives while finishing is
     * ignored.
     */
    public void addTrackingId(final OrderTracking orderTracking, long orderId, long subOrderId) {
        progressDialog.show();
        AppClient.ApiCallback apiCallback =
                new AppClient.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                            showErrorDialog(FeedUtils.extractMessage(error));
                        }
                    }

                    @Override
                    public void onSuccess(Object responseBody) {
                        SuccessResponse successResponse = (SuccessResponse) responseBody;
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                            showErrorToast("Tracking Id added");
                            changeOrderStatus = true;
                            setTrackingResult(ShippingOptionActivity.this, RESULT_OK, orderTracking);
                            finish();
                        }
                    }
                };
        AppClient.createPickupTrackingId(AppUtils.getAuthToken(this), orderTracking, subOrderId, orderId, apiCallback);
    }

    /**
     * Gathers the order, the addresses, the dimensions, the dead weight and the adapter's selected
     * row total, and opens the pickup time screen; the isOrder extra is true when the sub-order id
     * is 0.
     */
    public final void openPickupTimeScreen(ShipperDetails shipperDetails) {
        String pickupAddressStr = pickupAddress.getPickupAddressLine1() + ", " + pickupAddress.getPickupAddressLine2() + ", " + pickupAddress.getPickupCity();
        Long orderId = order.getOrderId();
        Long subOrderId = this.subOrderId;
        String pickupPinCode = pickupAddress.getPickupPincode();
        Long pickupId = pickupAddress.getPickupLocationId();
        Long rtoId = rtoAddress.getPickupLocationId();
        String paymentMode = orderDetails.getOrderPaymentMode();
        VolumetricDimens volumetricDimens = this.volumetricDimens;
        // Only the selected dead weight is sent here; the dimensions travel separately in the same
        // bundle.
        Long packageWeight = Long.valueOf(packageWeightItems.getSelectedWeight());
        // Reads the total cost of the row at adapter.selectedPosition, so that index must point at
        // an existing row.
        Long totalShippingCharges = adapter.shipperCharges.get(adapter.selectedPosition).getTotalCost();

        Intent intent = new Intent(this, PickupTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putLong("subOrderId", subOrderId);
        bundle.putString("pickupAddress", pickupAddressStr);
        bundle.putString("pickupPinCode", pickupPinCode);
        bundle.putBoolean("isOrder", (subOrderId.longValue() == 0));
        bundle.putLong("pickupId", pickupId);
        bundle.putLong("rtoId", rtoId);
        bundle.putString("paymentModeChosen", paymentMode);
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");

        // Volumetric Dimensions
        bundle.putParcelable(
                "volumetricDimens", Parcels.wrap(volumetricDimens));

        // Shipper summary
        ShipperDetails pickupObj = new ShipperDetails();
        pickupObj.setDates(shipperDetails.getDates());
        pickupObj.setPrinterRequired(shipperDetails.isPrinterRequired());
        pickupObj.setShipperId(shipperDetails.getShipperId());
        pickupObj.setStopShop101ShippingWithoutGst(
                shipperDetails.isStopShop101ShippingWithoutGst());
        pickupObj.setVolumetricWeightEnabled(shipperDetails.isVolumetricWeightEnabled());
        pickupObj.setShipperName(shipperDetails.getShipperName());
        ShipperAvailability shipperAvailability = new ShipperAvailability();
        shipperAvailability.setShipperId(shipperDetails.getAvailability().getShipperId());
        shipperAvailability.setShippingDate(shipperDetails.getAvailability().getShippingDate());
        shipperAvailability.setTimeSlots(shipperDetails.getAvailability().getTimeSlots());
        pickupObj.setAvailability(shipperAvailability);
        bundle.putParcelable("pickup", Parcels.wrap(pickupObj));

        bundle.putLong("packageWeight", packageWeight);
        bundle.putLong("totalShippingCharges", totalShippingCharges);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Tells the seller that the named shipper needs GST details for this pickup; the left button
     * opens GST detail entry, the right one opens GST setup, and the close icon only dismisses.
     */
    public final void showGstMandatoryDialog(ShipperDetails shipper) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The params are built fresh and filled from the dialog's window, then widened to full
        // width and centred.
        final WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, dialogLayoutParams);

        dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogLayoutParams.gravity = Gravity.CENTER;

        final ViewStub viewStubContent = (ViewStub) UiUtils.applyAttributesAndFind(dialog, dialogLayoutParams,
                R.id.popup_content_container);
        final View popupContent = UiUtils.inflateStubAndFind(viewStubContent, R.layout.custom_dialog_text_layout,
                R.id.generic_dialog_text);

        TextView tvDescription = (CustomTextView) popupContent;
        tvDescription.setTextSize(14);
        tvDescription.setText(String.format(
                getResources().getString(R.string.gst_mandatory_nongst_pickup_description),
                shipper.getShipperName()));

        TextView tvTitle = (CustomTextView) dialog.findViewById(R.id.popup_title);
        tvTitle.setTextSize(16);
        tvTitle.setText(String.format(getResources().getString(R.string.gst_mandatory_nongst_pickup),
                shipper.getShipperName()));

        TextView tvLeftButton = (CustomTextView) dialog.findViewById(R.id.left_action_button);
        tvLeftButton.setText(getResources().getString(R.string.gst_have_gstin));

        TextView tvRightButton = (CustomTextView) dialog.findViewById(R.id.right_action_button);
        tvRightButton.setText(getResources().getString(R.string.gst_register_pickup));

        ImageView imCancel = dialog.findViewById(R.id.close_dialog_button);
        imCancel.setVisibility(View.VISIBLE);
        imCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.left_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(InputGSTDetailsActivity.createIntent(ShippingOptionActivity.this));
            }
        });

        dialog.findViewById(R.id.right_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(GSTSetupActivity.createIntent(ShippingOptionActivity.this));
            }
        });

        // Skipped when the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Logs a page view with the order and sub-order ids using the current error-reporter label,
     * then records this page as the action and clears the label; any exception is reported, not
     * thrown.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "STORE_DELIVERY_OPTIONS";
            pendingParams = new HashMap<>();
            pendingParams.put("ORDER_ID", order.getOrderId());
            pendingParams.put("SUB_ORDER_ID", subOrderId);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
