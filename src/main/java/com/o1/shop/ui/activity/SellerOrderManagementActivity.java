/*
 * Loads one order with the "full" view, then checks shipping availability and the store's pickup
 * address. The detail rows are built only when both the order and that check are in hand. After
 * every load the bottom button and the toolbar menu are rebuilt from orderDetail's status, and
 * each status change is sent to the server through SellerOrderUpdateCallback. Child screens report
 * back through onActivityResult by request code: 105 for the pickup address, 155 for shipping, and
 * 130 or 888 for a reload. On back, the order's id and status go to the caller only when
 * AppConfig.isCodEnabled is set.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ImageViewModel;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.orders.AvailabilityShipping;
import com.ixneto.orders.AvailabilityShippingDetails;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;
import com.ixneto.orders.OrderDetailsInfoItemsAdapterDataModel;
import com.ixneto.orders.OrderTracking;
import com.ixneto.store.ListPickupAddressElement;
import com.ixneto.store.PickupAddress;

import org.parceler.Parcels;

import app.api.callbacks.ApiError;
import app.api.callbacks.ApiResponseCallback;
import app.api.callbacks.SuccessCallback;
import app.factory.ShopUtilsKt;
import app.order.dialog.AddTrackingIdDialog;
import app.order.dialog.CancelOrderDialog;
import app.order.dialog.ConfirmShippingDialog;
import app.order.dialog.EstimatedShippingDialog;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CallCustomerClickListener;
import app.ui.listeners.GstOrderBaseActivity;
import app.ui.listeners.OrderActionClickListener;
import app.ui.listeners.OrderCancelListener;
import app.ui.listeners.OrderGstClickListener;
import app.ui.listeners.OrderTrackingSubmitter;
import app.ui.listeners.PendingDeliveryListener;
import app.ui.listeners.SellerOrderDismissListener;
import app.ui.listeners.SellerOrderScrollRunnable;
import app.ui.listeners.SellerOrderSheetCallback;
import app.ui.listeners.SellerOrderShippingCallback;
import app.ui.listeners.SellerOrderUpdateCallback;
import app.ui.listeners.ShippingPolicyCallback;
import app.ui.listeners.ShowProgressRunnable;
import app.ui.listeners.SubOrderDetailHolder;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.TypefaceCache;
import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The seller's view of one whole order: its suborders, charges, payment, customer, pickup and RTO
 * rows in one list, a bottom button for the next step of the order status, and a toolbar menu
 * with the other actions. Wholesale orders the seller resells are cancelled through the reseller
 * endpoint; every other order changes status directly.
 */
public class SellerOrderManagementActivity extends GstOrderBaseActivity implements OrderDetailsInfoItemsAdapter.OrderDetailsInfoItemClickListener {

    /**
     * findOrderMode sets these modes. buildItems compares them with case, while isDirectUpdateMode
     * ignores case.
     */
    public static final String ORDER_MODE_RETAIL = "RETAIL_ORDER";
    public static final String ORDER_MODE_WHOLESALE = "WHOLESALE_ORDER";
    public static final String ORDER_MODE_RESELL = "RESELL_ORDER";

    /**
     * orderDetails is the full response; orderDetail is the order inside it and order the order
     * this screen was opened with. After each fetch orderDetail is the server's copy.
     */
    public OrderDetails orderDetails;
    public Order order;
    public Order orderDetail;
    /**
     * Stays retail until the first fetch sets the mode.
     */
    public String orderMode = ORDER_MODE_RETAIL;
    /**
     * One non-cancelable progress dialog serves every request; SellerOrderDismissListener runs
     * each time it is dismissed.
     */
    public Dialog progressDialog;
    public OrderDetailsInfoItemsAdapter itemsAdapter;
    public View overlayView;
    public View topLevelLayout;
    public RecyclerView subordersRecyclerView;
    public ListPopupWindow popupWindow;
    /**
     * Null until the shipping check answers. While it is null no rows are built and the
     * pendingshipment button is not hidden.
     */
    public AvailabilityShippingDetails availabilityShippingDetails;
    /**
     * Set when a check is sent, so a repeated call sends nothing while this flag stays true.
     */
    public boolean shippingCheckInProgress = false;
    /**
     * Returned to the caller as order_cancelled in onBackPressed.
     */
    public boolean orderCancelled = false;
    /**
     * Tracking that a shipment brought back; the progress dialog's dismiss listener shows it in
     * the list once isTrackingEdited is set by a successful status update.
     */
    public OrderTracking orderTracking;
    public boolean isTrackingEdited = false;
    /**
     * The store's first pickup address, or the one the address screen returned; null until one of
     * them arrives.
     */
    public PickupAddress pickupAddress;
    /**
     * The toolbar popup's adapter is built on this list when the icon is tapped.
     */
    public List<String> actionOptions = new ArrayList<>();
    /**
     * The adapter holds this list; refreshItemsAdapter refills it in place.
     */
    public List<OrderDetailsInfoItemsAdapterDataModel> items = new ArrayList<>();
    public CustomFontButton bottomActionButton;
    public LinearLayout bottomButtonLayout;
    public LinearLayout categorizeGstLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Kept so that a tap on the overlay can hide the tooltip.
     */
    public Tooltip.TooltipView menuTooltip;

    public static Intent createIntent(Context context, Order order) {
        Intent intent = new Intent(context, SellerOrderManagementActivity.class);
        Bundle extras = BaseActivity.createMandatoryExtras();
        // Parceler wraps the order under order_model, the key onCreate unwraps.
        extras.putParcelable("order_model", Parcels.wrap(order));
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order_management);
        setupAppToolbar(0, getString(R.string.order_details), R.layout.layout_top_bar_order);
        // Created first because the fetch below and every later request show it.
        progressDialog = AppUtils.createNonCancelableDialog(this);
        progressDialog.setOnDismissListener(new SellerOrderDismissListener(this));

        if (getIntent().getExtras() != null) {
            order = Parcels.unwrap(getIntent().getExtras().getParcelable("order_model"));
        }
        // Missing extras or an order that cannot be unwrapped close the screen at once. The return
        // skips the view setup, which has no order to show.
        if (order == null) {
            finish();
            return;
        }
        // orderDetail starts as the passed order so status reads before the first reply find a
        // value; each successful fetch replaces it.
        orderDetail = order;

        subordersRecyclerView = findViewById(R.id.seller_order_details_recycler_view);
        subordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        overlayView = findViewById(R.id.disableScreenLayout);
        overlayView.setOnClickListener(this);
        // The GST blocking panel of GstOrderBaseActivity shares the overlay.
        blockingView = overlayView;
        topLevelLayout = findViewById(R.id.seller_order_tooltip_overlay);
        topLevelLayout.setOnClickListener(this);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // A peek height of 0 hides the collapsed sheet completely; it appears only when
        // onPaymentDetailsHowItWorksTextClicked expands it.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setBottomSheetCallback(new SellerOrderSheetCallback(this));
        findViewById(R.id.seller_order_sheet_close).setOnClickListener(this);
        bottomButtonLayout = findViewById(R.id.layout_bottom_button_suborder_cta);
        bottomActionButton = findViewById(R.id.bottom_layout_button_right);
        bottomActionButton.setOnClickListener(this);
        categorizeGstLayout = findViewById(R.id.categorize_gst_layout);
        categorizeGstLayout.setOnClickListener(new OrderGstClickListener(this));
        customMenuIcon().setOnClickListener(this);
        // The icon stays hidden until updatePopupButtonVisibility finds at least one option.
        customMenuIcon().setVisibility(View.GONE);
        toolbar.findViewById(R.id.rightToolbarButton).setVisibility(View.GONE);
        toolbar.findViewById(R.id.rightToolBarNonReturnButton).setVisibility(View.GONE);

        // Every row, button and menu on this screen waits for this first fetch.
        fetchOrderDetails(order.getOrderId());
    }

    /**
     * Looked up in the toolbar on each call, not cached.
     */
    public final View customMenuIcon() {
        return toolbar.findViewById(R.id.customImage);
    }

    public void fetchOrderDetails(long orderId) {
        // A call made while the dialog is already up, as it is after a status update, does not
        // show it twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        AppClient.getApiClient().getOrderDetails(AppUtils.getAuthToken(this), orderId, "full")
                .enqueue(new ApiResponseCallback(new AppClient.ApiCallback<OrderDetails>() {
                    @Override
                    public void onSuccess(OrderDetails response) {
                        // A reply that arrives after the user left is dropped, so nothing touches
                        // a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        orderDetails = response;
                        orderDetail = response.getOrderDetails();
                        // The payment mode comes on the response, so it is copied onto
                        // orderDetail, which every row and ShippingOptionActivity receive.
                        orderDetail.setOrderPaymentMode(response.getOrderPaymentMode());
                        // Keeps the opening order's status in step, so onBackPressed returns the
                        // current one.
                        order.setOrderStatus(orderDetail.getOrderStatus());
                        orderMode = findOrderMode(response);
                        // The order's header shows whether it can be shipped, so that is checked first.
                        if (availabilityShippingDetails == null) {
                            // Asked once per screen while no answer is held; later reloads reuse
                            // the first answer.
                            checkShippingAvailability();
                        }
                        // Returns early until the shipping answer is present.
                        refreshItemsAdapter(SellerOrderManagementActivity.this);
                        refreshOrderDetailsView(SellerOrderManagementActivity.this);
                        // Tracking brought back by a shipment is shown once the update landed.
                        isTrackingEdited = orderTracking != null;
                        // isTrackingEdited is set before this dismiss because the dismiss listener
                        // reads it.
                        progressDialog.dismiss();
                        // GstOrderBaseActivity decides from the full response whether the bottom
                        // button is blocked.
                        applyBlockingState(orderDetails, bottomActionButton);
                        trackPageView();
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (isFinishing()) {
                            return;
                        }
                        // Cleared so that tracking from a shipment whose follow-up load failed is
                        // not shown later.
                        orderTracking = null;
                        progressDialog.dismiss();
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }
                }));
    }

    /**
     * Resell suborders mean this seller sells a wholesaler's goods; wholesale suborders mean the
     * seller is the wholesaler of a reseller's order.
     */
    public static String findOrderMode(OrderDetails details) {
        // Resell is checked first, so an order with both kinds of suborders counts as RESELL. Null
        // or empty lists fall through to RETAIL.
        if (details.getResellSuborderDetailsList() != null && !details.getResellSuborderDetailsList().isEmpty()) {
            return ORDER_MODE_RESELL;
        }
        if (details.getWholesaleSuborderDetailsList() != null && !details.getWholesaleSuborderDetailsList().isEmpty()) {
            return ORDER_MODE_WHOLESALE;
        }
        return ORDER_MODE_RETAIL;
    }

    /**
     * Only a reseller's order goes through the reseller cancel endpoint; the others are updated
     * directly.
     */
    public boolean isDirectUpdateMode(String mode) {
        // The comparison ignores case, so any mode other than RESELL_ORDER, written in any case,
        // is updated directly.
        return !ORDER_MODE_RESELL.equalsIgnoreCase(mode);
    }

    public static void refreshOrderDetails(SellerOrderManagementActivity activity) {
        activity.fetchOrderDetails(activity.order.getOrderId());
    }

    /**
     * Rebuilds the rows from orderDetails, once the shipping check has answered. A new adapter is made when there is none (after a
     * cancel clears it); otherwise the rows are replaced in the same list.
     */
    public static void refreshItemsAdapter(SellerOrderManagementActivity activity) {
        // Both values are needed because every row carries the availability details.
        if (activity.orderDetails == null || activity.availabilityShippingDetails == null) {
            return;
        }
        List<OrderDetailsInfoItemsAdapterDataModel> rows = activity.buildItems();
        if (activity.itemsAdapter == null) {
            // The copy becomes the adapter's list; later refreshes change its contents rather than
            // replacing it.
            activity.items = new ArrayList<>(rows);
            activity.itemsAdapter = new OrderDetailsInfoItemsAdapter(activity, false, activity.items, activity);
            activity.subordersRecyclerView.setAdapter(activity.itemsAdapter);
        } else {
            activity.items.clear();
            activity.items.addAll(rows);
            activity.itemsAdapter.notifyDataSetChanged();
        }
        // Passed on every refresh, so the adapter also gets an address that arrived after the rows
        // were built.
        activity.itemsAdapter.setPickupAddress(activity.pickupAddress);
    }

    public final List<OrderDetailsInfoItemsAdapterDataModel> buildItems() {
        // Row order: one header for retail, or a header and a summary for the other modes; one row
        // per suborder; the mode's own rows; then pickup, and RTO for retail only. A retail order
        // with two suborders gives header, two suborders, charges, payment, customer, pickup and
        // RTO, which is 8 rows.
        List<OrderDetailsInfoItemsAdapterDataModel> rows = new ArrayList<>();
        if (ORDER_MODE_RETAIL.equals(orderMode)) {
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.RETAIL_ORDER_SUMMARY_HEADER_ITEM_VIEW));
        } else {
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.WHOLESALE_ORDER_SUMMARY_HEADER_ITEM_VIEW));
            // WHOLESALE mode gets the reseller-facing summary and RESELL the wholesaler-facing
            // one.
            rows.add(newRow(ORDER_MODE_WHOLESALE.equals(orderMode)
                    ? OrderDetailsInfoItemsAdapterDataModel.RESELLER_WHOLESALE_ORDER_SUMMARY_ITEM_VIEW
                    : OrderDetailsInfoItemsAdapterDataModel.WHOLESALER_RESELLING_ORDER_SUMMARY_ITEM_VIEW));
        }
        for (SubOrderDetailEntity subOrder : ShopUtilsKt.getAllSubOrders(orderDetails)) {
            OrderDetailsInfoItemsAdapterDataModel row = newRow(OrderDetailsInfoItemsAdapterDataModel.SELLER_SUBORDER_DETAIL_ITEM_VIEW);
            row.setSubOrderDetailEntity(subOrder);
            rows.add(row);
        }
        if (ORDER_MODE_WHOLESALE.equals(orderMode)) {
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_RESELLER_DETAILS_ITEM_VIEW));
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_PACKAGE_DETAILS_ITEM_VIEW));
        } else if (ORDER_MODE_RESELL.equals(orderMode)) {
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_WHOLESALER_DETAILS_ITEM_VIEW));
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_CUSTOMER_DETAILS_ITEM_VIEW));
            // Resell orders stop here, so they show neither a pickup nor an RTO row.
            return rows;
        } else {
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_CHARGES_DETAILS_ITEM_VIEW));
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_PAYMENT_OPTION_DETAILS_ITEM_VIEW));
            rows.add(newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_CUSTOMER_DETAILS_ITEM_VIEW));
        }
        OrderDetailsInfoItemsAdapterDataModel pickupRow = newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_PICKUP_DETAILS_ITEM_VIEW);
        pickupRow.setPickupAddress(pickupAddress);
        rows.add(pickupRow);
        if (ORDER_MODE_RETAIL.equals(orderMode)) {
            OrderDetailsInfoItemsAdapterDataModel rtoRow = newRow(OrderDetailsInfoItemsAdapterDataModel.ORDER_RTO_DETAILS_ITEM_VIEW);
            // The same pickup address fills the RTO row.
            rtoRow.setRtoAddress(pickupAddress);
            rows.add(rtoRow);
        }
        return rows;
    }

    public final OrderDetailsInfoItemsAdapterDataModel newRow(int type) {
        // Each row carries both the order and the full response. The availability details are
        // never null here, because refreshItemsAdapter checks them before it calls buildItems.
        OrderDetailsInfoItemsAdapterDataModel row = new OrderDetailsInfoItemsAdapterDataModel(orderDetail, orderDetails, type);
        row.setAvailabilityShippingDetails(availabilityShippingDetails);
        return row;
    }

    /**
     * Sets the bottom button for the next step of the order and the GST row, then the menu.
     */
    public static void refreshOrderDetailsView(SellerOrderManagementActivity activity) {
        // Does nothing until the first successful fetch.
        if (activity.orderDetails == null) {
            return;
        }
        String status = activity.orderDetail.getOrderStatus();
        activity.bottomButtonLayout.setVisibility(View.VISIBLE);
        // Status matching ignores case. Any status outside these four, such as delivered, hides
        // the button.
        if ("pendingapproval".equalsIgnoreCase(status)) {
            activity.bottomActionButton.setText(activity.getString(R.string.accept_order));
        } else if ("pendingshipment".equalsIgnoreCase(status)) {
            activity.bottomActionButton.setText(activity.getString(R.string.i_want_to_ship));
        } else if ("pendingpickup".equalsIgnoreCase(status)) {
            activity.bottomActionButton.setText(activity.getString(R.string.confirm_shipping));
        } else if ("pendingdelivery".equalsIgnoreCase(status)) {
            activity.bottomActionButton.setText(activity.getString(R.string.mark_delivered));
        } else {
            activity.bottomButtonLayout.setVisibility(View.GONE);
        }
        // The shipping check decides whether the seller may ship through the platform.
        if ("pendingshipment".equalsIgnoreCase(status) && activity.availabilityShippingDetails != null
                && !activity.availabilityShippingDetails.isShippingAvailableOverall()) {
            activity.bottomButtonLayout.setVisibility(View.GONE);
        }
        // A suborder needs a GST category when it has no wholesaler store and its subcategory id
        // is 0. One such suborder is enough to show the row; for example, two non-wholesale
        // suborders with ids 0 and 12 show it.
        boolean needsGst = false;
        for (SubOrderDetailEntity subOrder : ShopUtilsKt.getAllSubOrders(activity.orderDetails)) {
            if (subOrder.getWholesellerStoreId() == null && subOrder.getGstSubCategoryId() == 0) {
                needsGst = true;
            }
        }
        activity.categorizeGstLayout.setVisibility(needsGst ? View.VISIBLE : View.GONE);
        // The menu is rebuilt last, from the same status.
        activity.updatePopupButtonVisibility();
    }

    /**
     * Fills the toolbar menu for the order status and shows its icon only when it has options.
     */
    public void updatePopupButtonVisibility() {
        // Cleared first so options from an earlier status never remain.
        actionOptions.clear();
        if (orderDetails != null) {
            String status = orderDetail.getOrderStatus();
            boolean hasTracking = false;
            for (SubOrderDetailEntity subOrder : ShopUtilsKt.getAllSubOrders(orderDetails)) {
                // A tracking id on any one suborder switches the label from add to edit.
                if (subOrder.getSuborderTrackingId() != null && !subOrder.getSuborderTrackingId().isEmpty()) {
                    hasTracking = true;
                }
            }
            // For example, pendingpickup with a tracking id yields mark shipped, reschedule
            // pickup, edit tracking id and cancel order. Delivered yields nothing, and the icon is
            // hidden.
            if ("pendingshipment".equalsIgnoreCase(status)) {
                actionOptions.add(getString(R.string.view_delivery_charges));
            } else if ("pendingpickup".equalsIgnoreCase(status)) {
                actionOptions.add(getString(R.string.mark_shipped));
                actionOptions.add(getString(R.string.reschedule_pickup));
            }
            if ("pendingpickup".equalsIgnoreCase(status) || "pendingdelivery".equalsIgnoreCase(status)) {
                actionOptions.add(getString(hasTracking ? R.string.edit_tracking_id : R.string.add_tracking_id));
            }
            if ("pendingapproval".equalsIgnoreCase(status) || "pendingshipment".equalsIgnoreCase(status)
                    || "pendingpickup".equalsIgnoreCase(status)) {
                actionOptions.add(getString(R.string.cancel_order));
            }
        }
        View menuIcon = customMenuIcon();
        menuIcon.setVisibility(actionOptions.isEmpty() ? View.GONE : View.VISIBLE);
        if (!actionOptions.isEmpty()) {
            showMenuTooltip(menuIcon);
        }
    }

    /**
     * The first time the menu shows, a tooltip points at it over a see-through layer.
     */
    public final void showMenuTooltip(View anchor) {
        // The flag is kept in the super preferences, so the tooltip shows once in all, not once
        // per order.
        AppPreferences preferences = AppPreferences.getSuperPreferencesInstance(this);
        if (preferences.preferences.getBoolean("overlay_seller_order_menu", false)) {
            return;
        }
        // Saved before the tooltip is shown, so a tooltip cut short by leaving the screen does not
        // come back.
        preferences.preferences.edit().putBoolean("overlay_seller_order_menu", true).apply();
        Tooltip.Builder tipBuilder = new Tooltip.Builder(101);
        tipBuilder.anchor(anchor, Tooltip.Gravity.BOTTOM);
        // No touch closes it; the tap on seller_order_tooltip_overlay in onClick hides it.
        tipBuilder.closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, -1L);
        tipBuilder.withArrow(true);
        tipBuilder.withStyleId(R.style.ToolTipLayoutCustomStyle);
        tipBuilder.floatingAnimation(Tooltip.AnimationBuilder.DEFAULT);
        tipBuilder.text(getString(R.string.seller_order_menu_tooltip));
        tipBuilder.maxWidth(800);
        tipBuilder.withOverlay(true);
        Typeface typeface = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", this);
        tipBuilder.typeface(typeface);
        tipBuilder.build();
        menuTooltip = Tooltip.make(this, tipBuilder);
        menuTooltip.setTextColor(ContextCompat.getColor(this, R.color.theme_primary));
        // ShowProgressRunnable shows it after 500 ms.
        topLevelLayout.postDelayed(new ShowProgressRunnable(this, menuTooltip), 500L);
    }

    /**
     * Sets a status on one suborder, or on every suborder when suborderId is -1, and on the order.
     */
    public static void updateOrderStatus(SellerOrderManagementActivity activity, long suborderId, String status) {
        // Changes only the models in memory and sends nothing. For example, suborderId 42 updates
        // that one suborder and leaves the order status as it was; -1 updates every suborder and
        // both order copies.
        if (activity.orderDetails == null) {
            return;
        }
        for (SubOrderDetailEntity subOrder : ShopUtilsKt.getAllSubOrders(activity.orderDetails)) {
            if (suborderId == -1L || subOrder.getSuborderId() == suborderId) {
                subOrder.setSuborderStatus(status);
            }
        }
        if (suborderId == -1L) {
            activity.orderDetail.setOrderStatus(status);
            activity.order.setOrderStatus(status);
        }
        // This flag is what makes onBackPressed hand the order back to the caller.
        AppConfig.isCodEnabled = true;
    }

    /**
     * Changes the status of the whole order; the reply refreshes the screen from the server.
     */
    public void updateOrderStatus(String status, String reason, String comment, long numOfHours) {
        progressDialog.show();
        // The device id sent is the Settings.Secure ANDROID_ID value.
        String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        AppClient.getApiClient().updateOrderStatus("application/json", deviceId, AppUtils.getAuthToken(this),
                order.getOrderId(), "status", status, reason, comment, numOfHours)
                .enqueue(new SuccessCallback(new SellerOrderUpdateCallback(this)));
    }

    /**
     * The menu's and the shipping dialog's order update: it is tracked, then sent.
     */
    public void updateOrderStatus2(String status, String reason, String comment, long numOfHours) {
        // The old status is read from order before the request is sent.
        trackStatusChange(order.getOrderStatus(), status, 0L);
        updateOrderStatus(status, reason, comment, numOfHours);
    }

    /**
     * Sends without tracking; updateSuborderStatus below tracks first and then calls this method.
     */
    public void updateSubOrderStatus(SubOrderDetailEntity subOrder, String status, String reason, String comment, long numOfHours) {
        progressDialog.show();
        String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        // Uses the same SellerOrderUpdateCallback as the whole-order update, but passes it
        // straight to AppClient without a SuccessCallback wrapper.
        AppClient.updateSuborderStatus(deviceId, AppUtils.getAuthToken(this), subOrder.getSuborderId(), status,
                reason, comment, numOfHours, new SellerOrderUpdateCallback(this));
    }

    /**
     * The suborder menu's and the shipping dialog's suborder update: it is tracked, then sent.
     */
    public void updateSuborderStatus(SubOrderDetailEntity subOrder, String status, String reason, String comment, long numOfHours) {
        trackStatusChange(subOrder.getSuborderStatus(), status, subOrder.getSuborderId());
        updateSubOrderStatus(subOrder, status, reason, comment, numOfHours);
    }

    public final void trackStatusChange(String oldStatus, String newStatus, long suborderId) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("ORDER_ID", order.getOrderId());
            // 0 stands for the whole order, so SUB_ORDER_ID is left out of order-level events.
            if (suborderId != 0L) {
                params.put("SUB_ORDER_ID", suborderId);
            }
            params.put("OLD_ORDER_STATUS", oldStatus);
            params.put("NEW_ORDER_STATUS", newStatus);
            analytics.sendEvent("SELLER_UPDATED_ORDER", analytics.buildEventProperties(params), true);
        } catch (Exception e) {
            // Analytics errors are reported and never stop a status change.
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public void showSuccessMessage(String message) {
        // Shows a toast only while the screen is alive.
        if (!isFinishing()) {
            AppUtils.showShortGreyToast(this, message);
        }
    }

    public void showErrorMessage(String message) {
        showErrorDialog(message);
    }

    public void trackUserAction(String actionName) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "STORE_ORDER_DETAILS");
            eventProperties.put("ACTION_NAME", actionName);
            eventProperties.put("ACTION_ITEM_TYPE", "ORDER");
            eventProperties.put("ACTION_ITEM_ID", order.getOrderId());
            AnalyticsTracker analyticsTracker = this.analytics;
            analyticsTracker.sendEvent("USER_PERFORMED_ACTION", analyticsTracker.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public final void trackPageView() {
        try {
            HashMap<String, Object> pageProperties = new HashMap<>();
            pageProperties.put("ORDER_ID", order.getOrderId());
            // The previous page name goes with this view, and then this page becomes the last page
            // for the next screen.
            analytics.trackPageView("STORE_ORDER_DETAILS", pageProperties, AnalyticsErrorReporter.lastPageName);
            AnalyticsErrorReporter.lastPageName = "STORE_ORDER_DETAILS";
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * The shipping-time dialog that accepts the order (subOrder null) or one suborder, opened with
     * the store's usual shipping time in hours.
     */
    public void showCancelSuborderDialog(long averageShippingTime, SubOrderDetailEntity subOrder) {
        // The dialog is built either way but shown only while the screen is alive.
        EstimatedShippingDialog dialog = new EstimatedShippingDialog(this, averageShippingTime, new SubOrderDetailHolder(this, subOrder));
        if (!isFinishing()) {
            dialog.dialog.show();
        }
    }

    /**
     * Loads the cancel reasons of the order, then lets the seller pick one for the order (subOrder
     * null) or for that suborder.
     */
    public void showCancelReasons(long orderId, final SubOrderDetailEntity subOrder) {
        progressDialog.show();
        // The progress dialog stays up until the reasons arrive; a failure shows a toast rather
        // than the error dialog.
        AppClient.getApiService().getOrderCancellationReasons(AppUtils.getAuthToken(this), orderId)
                .enqueue(new ApiResponseCallback(new AppClient.ApiCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> reasons) {
                        if (isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        new CancelOrderDialog(SellerOrderManagementActivity.this, reasons,
                                new OrderCancelListener(SellerOrderManagementActivity.this, subOrder)).showCancelDialog();
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        showErrorToast(FeedUtils.extractMessage(error));
                    }
                }));
    }

    /**
     * Tracking entry for the order; suborderId is unused because the tracking goes to the whole
     * order, which the adapter then shows on every suborder.
     */
    public void showTrackingDialog(long suborderId, long orderId) {
        // OrderTrackingSubmitter gets the order id and the store id for the submission.
        AddTrackingIdDialog dialog = new AddTrackingIdDialog(this, orderDetails,
                new OrderTrackingSubmitter(this, orderId, AppUtils.getStoreId(this)));
        if (!isFinishing()) {
            dialog.dialog.show();
        }
    }

    /**
     * Ships the order: the buyer needs a phone number, the platform must ship to the buyer, and a
     * pickup address must exist; then the shipping options open (request 155).
     */
    public void startShippingFlow() {
        if (orderDetails == null) {
            return;
        }
        String phone = orderDetail.getOrderCustomerPhone();
        // A number made only of spaces counts as missing.
        if (phone == null || phone.trim().isEmpty()) {
            Dialog dialog = AppUtils.createSuccessDialog(this, getString(R.string.customer_mobile_no_missing));
            // createSuccessDialog may return null, and then nothing is shown.
            if (dialog != null) {
                dialog.show();
            }
            return;
        }
        if (availabilityShippingDetails == null) {
            // The shipping check is only started here; the seller has to tap again once it has
            // answered.
            checkShippingAvailability();
            return;
        }
        if (!availabilityShippingDetails.isShippingAvailableOverall()) {
            showErrorDialog(getString(R.string.shipping_not_available_for_order));
            return;
        }
        // An address without a pincode counts as missing. The address screen opens with whatever
        // address is known, which may be null.
        if (pickupAddress == null || pickupAddress.getPickupPincode() == null) {
            startActivityForResult(AddPickupAddressActivity.createIntent(this, true, pickupAddress), 105);
            return;
        }
        // The same pickup address is passed for both pickup and return.
        startActivityForResult(ShippingOptionActivity.createIntent(this, orderDetail, orderDetails, pickupAddress,
                pickupAddress, 0L, false, false, orderDetail.isWholesaleOrder()), 155);
    }

    public final void checkShippingAvailability() {
        if (shippingCheckInProgress) {
            return;
        }
        shippingCheckInProgress = true;
        AvailabilityShipping request = new AvailabilityShipping();
        // The check sends the buyer's pincode and the response's payment mode, so orderDetails
        // must already be set. The callers are the fetch reply and startShippingFlow, which checks
        // it.
        request.setBuyerPincode(orderDetail.getOrderCustomerPincode());
        request.setPaymentMode(orderDetails.getOrderPaymentMode());
        AppClient.getApiClient().checkShippingAvailability(AppUtils.getAuthToken(this), request)
                .enqueue(new ApiResponseCallback(new SellerOrderShippingCallback(this)));
        // The pickup address loads alongside the check, not after it, and is skipped when a check
        // is already out.
        loadPickupAddress();
    }

    /**
     * The store's first pickup address is used for pickup and, as the RTO address, for returns.
     */
    public final void loadPickupAddress() {
        AppClient.getPickUpAddresses(AppUtils.getStoreId(this), new AppClient.ApiCallback<ListPickupAddressElement>() {
            @Override
            public void onSuccess(ListPickupAddressElement response) {
                // An empty or missing list leaves pickupAddress as it was.
                if (isFinishing() || response == null || response.getElements() == null || response.getElements().isEmpty()) {
                    return;
                }
                // Only the first address is used, in whatever order the server returns them.
                pickupAddress = response.getElements().get(0);
                refreshItemsAdapter(SellerOrderManagementActivity.this);
            }

            @Override
            public void onError(ApiError error) {
                // Without an address the shipping flow asks for one.
            }
        });
    }

    /**
     * The bottom button moves the order to its next status.
     */
    public final void onBottomActionClicked() {
        // Mirrors the labels set in refreshOrderDetailsView, so each label leads to its own step;
        // any other status does nothing.
        String status = orderDetail.getOrderStatus();
        if ("pendingapproval".equalsIgnoreCase(status)) {
            acceptOrder(null);
        } else if ("pendingshipment".equalsIgnoreCase(status)) {
            startShippingFlow();
        } else if ("pendingpickup".equalsIgnoreCase(status)) {
            ConfirmShippingDialog dialog = new ConfirmShippingDialog(this);
            // PendingDeliveryListener handles the seller's confirmation.
            dialog.callback = new PendingDeliveryListener(this);
            dialog.showConfirmCancel();
        } else if ("pendingdelivery".equalsIgnoreCase(status)) {
            // Delivery goes through updateOrderStatus2, so it is tracked.
            updateOrderStatus2("delivered", "", "", 0L);
        }
    }

    /**
     * Accepting loads the store policy; its reply checks the buyer address and asks for the
     * shipping time.
     */
    public final void acceptOrder(SubOrderDetailEntity subOrder) {
        progressDialog.show();
        // subOrder is handed to ShippingPolicyCallback, so the reply can tell one suborder apart
        // from the whole order.
        AppClient.getStorePolicies(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), new ShippingPolicyCallback(this, subOrder));
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.customImage) {
            // Each tap builds a new popup on actionOptions as it stands at that moment; the width
            // of 400 is in pixels.
            popupWindow = new ListPopupWindow(this);
            popupWindow.setAdapter(new ArrayAdapter<>(this, R.layout.custom_popup_menu, actionOptions));
            popupWindow.setAnchorView(view);
            popupWindow.setWidth(400);
            popupWindow.setOnItemClickListener(new OrderActionClickListener(this));
            popupWindow.show();
        } else if (id == R.id.bottom_layout_button_right) {
            onBottomActionClicked();
        } else if (id == R.id.disableScreenLayout || id == R.id.seller_order_sheet_close) {
            // Both the dimming overlay and the sheet's close button collapse the sheet.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (id == R.id.seller_order_tooltip_overlay) {
            if (menuTooltip != null) {
                menuTooltip.hide();
            }
            // The see-through layer goes with the tooltip, so it stops catching taps.
            topLevelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The suborder menu offers the steps that one suborder can take on its own.
     */
    @Override
    public void onSuborderMenuClicked(View view, OrderDetailsInfoItemsAdapterDataModel item, int position) {
        final SubOrderDetailEntity subOrder = item.getSubOrderDetailEntity();
        if (subOrder == null) {
            return;
        }
        final List<String> options = new ArrayList<>();
        String status = subOrder.getSuborderStatus();
        // pendingshipment offers only cancel here. Statuses such as delivered offer nothing, and
        // then no popup opens.
        if ("pendingapproval".equalsIgnoreCase(status)) {
            options.add(getString(R.string.accept_suborder));
        } else if ("pendingpickup".equalsIgnoreCase(status)) {
            options.add(getString(R.string.mark_shipped));
        } else if ("pendingdelivery".equalsIgnoreCase(status)) {
            options.add(getString(R.string.mark_delivered));
        }
        if ("pendingapproval".equalsIgnoreCase(status) || "pendingshipment".equalsIgnoreCase(status)
                || "pendingpickup".equalsIgnoreCase(status)) {
            options.add(getString(R.string.cancel_suborder));
        }
        if (options.isEmpty()) {
            return;
        }
        final ListPopupWindow suborderPopup = new ListPopupWindow(this);
        suborderPopup.setAdapter(new ArrayAdapter<>(this, R.layout.custom_popup_menu, options));
        suborderPopup.setAnchorView(view);
        suborderPopup.setWidth(400);
        suborderPopup.setOnItemClickListener((parent, row, index, id) -> {
            // Options are matched by their text, so these labels must stay distinct strings.
            String option = options.get(index);
            if (option.equals(getString(R.string.accept_suborder))) {
                acceptOrder(subOrder);
            } else if (option.equals(getString(R.string.mark_shipped))) {
                // Mark shipped moves the suborder to pendingdelivery.
                updateSuborderStatus(subOrder, "pendingdelivery", "", "", 0L);
            } else if (option.equals(getString(R.string.mark_delivered))) {
                updateSuborderStatus(subOrder, "delivered", "", "", 0L);
            } else if (option.equals(getString(R.string.cancel_suborder))) {
                showCancelReasons(order.getOrderId(), subOrder);
            }
            suborderPopup.dismiss();
        });
        suborderPopup.show();
    }

    @Override
    public void onItemLongClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        // A long press opens the same suborder screen as a tap.
        onSuborderClicked(item, position);
    }

    @Override
    public void onItemRemoved(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        // Any removal reloads the whole order instead of patching the list.
        refreshOrderDetails(this);
    }

    @Override
    public void onListRefreshed() {
        // Rebuilds the bottom button, GST row and menu without fetching.
        refreshOrderDetailsView(this);
    }

    @Override
    public void onEditAddressClicked(OrderDetailsInfoItemsAdapterDataModel item) {
        showAddressVerificationDialog(0L, null, orderDetails, orderDetail, this);
    }

    @Override
    public void onMailCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        // Tracked before the check, so a tap when there is no email is still counted.
        trackUserAction("EMAIL_ACTION");
        String email = orderDetail.getOrderCustomerEmail();
        if (email == null || email.isEmpty()) {
            AppUtils.showShortGreyToast(this, getString(R.string.email_not_available));
            return;
        }
        // The chooser lists the apps that handle a mailto intent.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)), getString(R.string.email_seller)));
    }

    @Override
    public void onContactResellerClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        trackUserAction("CALL_RESELLER_ACTION");
        List<SubOrderDetailEntity> subOrders = ShopUtilsKt.getAllSubOrders(orderDetails);
        // The first suborder's store phone is used; with no suborders the toast shows.
        String phone = subOrders.isEmpty() ? null : subOrders.get(0).getStorePhone();
        if (phone != null && !phone.isEmpty()) {
            AppUtils.dialPhoneNumber(this, phone);
        } else {
            AppUtils.showShortGreyToast(this, getString(R.string.phone_number_not_available_message));
        }
    }

    @Override
    public void onWhatsAppCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        trackUserAction("WHATSAPP_ACTION");
        String phone = orderDetail.getOrderCustomerPhone();
        if (phone == null || phone.isEmpty()) {
            AppUtils.showShortGreyToast(this, getString(R.string.phone_number_not_available_message));
            return;
        }
        // Non-digits are stripped before the fixed prefix is added, so "(12) 345-678" becomes
        // "12345678".
        AppUtils.openUrl(this, "https://wa.me/91" + phone.replaceAll("\\D", ""));
    }

    @Override
    public void onPackageDetailsCopyClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        copyCustomerDetails();
    }

    @Override
    public void onCallCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        // Hands the call to CallCustomerClickListener as if the list itself had been tapped.
        new CallCustomerClickListener(this, orderDetails, this).onClick(subordersRecyclerView);
    }

    @Override
    public void onSmsCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        trackUserAction("SMS_ACTION");
        String phone = orderDetail.getOrderCustomerPhone();
        if (phone == null || phone.isEmpty()) {
            AppUtils.showShortGreyToast(this, getString(R.string.phone_number_not_available_message));
            return;
        }
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    @Override
    public void onCopyCustomerDetailsClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        copyCustomerDetails();
    }

    public final void copyCustomerDetails() {
        trackUserAction("COPY_CUSTOMER_DETAILS_ACTION");
        // Fields are joined with line breaks, and a null field appears as the text "null".
        String details = orderDetail.getOrderCustomerName() + "\n" + orderDetail.getOrderCustomerPhone() + "\n"
                + orderDetail.getOrderCustomerAddress() + "\n" + orderDetail.getOrderCustomerCity() + ", "
                + orderDetail.getOrderCustomerPincode();
        AppUtils.copyToClipboard(details, this);
        AppUtils.showShortGreyToast(this, "Copied to clipboard!");
    }

    @Override
    public void onEditTrackingIdClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        // 0 as the suborder id, because tracking goes to the whole order.
        showTrackingDialog(0L, order.getOrderId());
    }

    /**
     * A suborder opens its own screen (request 130); coming back with a change reloads the order.
     */
    @Override
    public void onSuborderClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        if (item.getSubOrderDetailEntity() == null) {
            return;
        }
        Intent intent = new Intent(this, SubOrderDetailActivity.class);
        Bundle extras = BaseActivity.createMandatoryExtras();
        // The child gets the full response and the tapped suborder; the availability extras are
        // added only once the check has answered.
        extras.putParcelable("order_model", Parcels.wrap(orderDetails));
        extras.putParcelable("suborder_model", Parcels.wrap(item.getSubOrderDetailEntity()));
        if (availabilityShippingDetails != null) {
            extras.putInt("cod_shippment_check", availabilityShippingDetails.getShippingNotAvailableReasonCode());
            extras.putParcelable("model_shippment_availability", Parcels.wrap(availabilityShippingDetails));
        }
        extras.putBoolean("is_wholesale_order", orderDetail.isWholesaleOrder());
        intent.putExtras(extras);
        // Coming back from 130 with RESULT_OK reloads the order in onActivityResult.
        startActivityForResult(intent, 130);
    }

    @Override
    public void onSuborderImageClicked(OrderDetailsInfoItemsAdapterDataModel item) {
        if (item.getSubOrderDetailEntity() == null) {
            return;
        }
        ImageViewModel imageModel = new ImageViewModel();
        ArrayList<String> imagePaths = new ArrayList<>();
        // Only the thumbnail is shown, opened at index 0.
        imagePaths.add(item.getSubOrderDetailEntity().getThumbnailUrl());
        imageModel.setImagePaths(imagePaths);
        startActivity(ImageViewerActivity.createIntent(getApplicationContext(), imageModel, 0, false));
    }

    @Override
    public void onTrackingLinkClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        SubOrderDetailEntity subOrder = item.getSubOrderDetailEntity();
        // Tracked only when there is a link to open.
        if (subOrder != null && subOrder.getTrackingUrl() != null && !subOrder.getTrackingUrl().isEmpty()) {
            trackUserAction("OPEN_TRACKING_LINK_ACTION");
            AppUtils.openUrl(this, subOrder.getTrackingUrl());
        }
    }

    @Override
    public void onAddPickupAddressClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        // true with no address adds a new one; the change button below passes false with the
        // current address.
        startActivityForResult(AddPickupAddressActivity.createIntent(this, true, null), 105);
    }

    @Override
    public void onChangePickupAddressClicked(OrderDetailsInfoItemsAdapterDataModel item, int position) {
        startActivityForResult(AddPickupAddressActivity.createIntent(this, false, pickupAddress), 105);
    }

    @Override
    public void onCustomerDetailsToggled() {
        // Posted so that the scroll runs after the list redraws the toggled rows.
        subordersRecyclerView.post(new SellerOrderScrollRunnable(this));
    }

    @Override
    public void onPaymentDetailsHowItWorksTextClicked() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The overlay shows with the sheet, and tapping it collapses the sheet again.
        overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            // The address screen hands back the added or edited pickup address.
            PickupAddress address = Parcels.unwrap(data.getParcelableExtra("pickupaddress"));
            if (address != null) {
                pickupAddress = address;
                refreshItemsAdapter(this);
            } else {
                // An OK without an address reloads the store's list instead.
                loadPickupAddress();
            }
        } else if (requestCode == 155 && data != null && data.getExtras() != null
                && data.getExtras().getBoolean("changeOrderStatus")) {
            // A booked shipment brings its tracking; the order moves on to pendingdelivery.
            orderTracking = Parcels.unwrap(data.getParcelableExtra("BUNDLE_ORDER_TRACKING_INFO_MODEL"));
            // The result code is not checked here; the changeOrderStatus extra decides.
            // orderTracking is set first so that the next load sets isTrackingEdited. This update
            // goes through the untracked updateOrderStatus.
            updateOrderStatus("pendingdelivery", "", "", 0L);
        } else if ((requestCode == 130 || requestCode == 888) && resultCode == Activity.RESULT_OK) {
            // Either code needs RESULT_OK before the reload.
            refreshOrderDetails(this);
        }
    }

    @Override
    public void finishActivity2() {
        // Goes through onBackPressed so the result is set before the screen finishes.
        onBackPressed();
    }

    /**
     * Going back after a change tells the list which order changed.
     */
    @Override
    public void onBackPressed() {
        // An open sheet closes first, and a second back leaves the screen.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        // Without isCodEnabled no result is set.
        if (AppConfig.isCodEnabled && order != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("updated_order_id", order.getOrderId());
            returnIntent.putExtra("updated_order_status", order.getOrderStatus());
            returnIntent.putExtra("order_cancelled", orderCancelled);
            setResult(RESULT_OK, returnIntent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog's window is not leaked when the activity is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
