/*
 * Handles taps on the action buttons of a supply suborder details screen. One listener class
 * serves several buttons, and a numeric action id chosen at construction decides what each tap
 * does. onClick switches on that id, casts the stored host and suborder to the details activity
 * and the suborder model, and then does one of three things: opens a screen, shows a dialog or
 * bottom sheet, or starts a network request through the activity's cancellation view model. Most
 * branches also send analytics events inside try blocks, so a failing event is reported and the
 * user action still goes ahead. Network requests are subscribed on the view model's io scheduler
 * and registered in its composite disposable, and their results go to handler objects built around
 * the view model.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ImageViewerActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.garlaVo.cancelorderreturn.CancelOrderReturnActivity;
import com.o1.shop.ui.garlaVo.aldaTor.AldaTorGarlaVoActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.remote.response.garlaVo.TrackingOrderStatus;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;
import com.ixneto.ImageViewModel;

import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.supply.cancellation.NonReturnableBlockingFragment;
import app.supply.cancellation.RepeatOrderErrorHandler;
import app.supply.cancellation.RepeatOrderSuccessHandler;
import app.supply.cancellation.ReturnClosedFragment;
import app.supply.cancellation.SuborderErrorHandler;
import app.supply.cancellation.SuborderWithTipsHandler;
import app.supply.cancellation.SupplyOrderCancellationViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A separate instance is created for each button. The actionId together with the two Object fields
 * fixes what a tap does, and the class keeps no other state between clicks.
 */
public final class SuborderActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: 0 opens bank details, 1 runs the cancel or return
     * flow, 2 shows the inform-customer sheet, 3 handles a delivery reattempt or a repeat order, 4
     * opens tracking and 5 shows the product image. Any other value throws when the view is
     * clicked.
     */
    public final int actionId;
    /**
     * Typed as Object, but every branch casts it to SupplySuborderDetailsMainActivity. Passing any
     * other type compiles and then fails with a ClassCastException on the first tap.
     */
    public final Object activity;
    /**
     * Every branch casts this to the orderDetails SupplySuborder model. It is read again at click
     * time rather than copied here.
     */
    public final Object suborder;

    /**
     * Stores the three values unchanged with no checks, so a wrong id or a wrong type only
     * surfaces inside onClick.
     */
    public SuborderActionClickListener(int actionId, Object activity, Object suborder) {
        this.actionId = actionId;
        this.activity = activity;
        this.suborder = suborder;
    }

    /**
     * The clicked view is never read; the result depends only on the constructor values. Each
     * branch finishes its own work and returns, so no two branches run for one click.
     */
    @Override
    public final void onClick(View view) {
        // The cases appear in the order 0, 2, 1, 3, 4, 5. Matching is by value only, so the order
        // has no effect.
        switch (this.actionId) {
            // Navigation to bank details starts before any analytics work, so a failure while
            // tracking cannot stop the screen from opening.
            case 0: {
                Activity activity = (SupplySuborderDetailsMainActivity) this.activity;
                activity.startActivity(BankDetailsActivity.Companion.createIntent(activity));
                SupplySuborderDetailsMainActivity detailsActivity = (SupplySuborderDetailsMainActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(detailsActivity, "context_param");
                // The status is read from the suborder and checked for null before the try. A null
                // status therefore throws outside the catch below.
                String suborderStatus = ((SupplySuborder) this.suborder).getSuborderStatus();
                Intrinsics.checkParameterIsNotNull(suborderStatus, "suborderStatus");
                // The try covers both analytics sends. Any exception raised in them, including the
                // one thrown when the manager is absent, is recorded to Crashlytics instead of
                // crashing the click.
                try {
                    // The same map is sent through the tracker and then attached to the manager
                    // event, so both carry the page name and the suborder status.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", "SUPPLY_SUBORDER_DETAILS");
                    map.put("SUBORDER_STATUS", suborderStatus);
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(detailsActivity);
                    tracker.sendEvent("UPDATE_BANK_DETAILS", tracker.buildEventProperties(map), true);
                    // This only logs an error; it does not create the manager. The null case is
                    // handled by the branch below.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    // When no manager instance exists, the NullPointerException thrown just below
                    // lands in the catch and is recorded. By then the tracker event above has
                    // already been sent, and only the manager event is skipped.
                    if (analyticsManager != null) {
                        Intrinsics.checkParameterIsNotNull("UPDATE_BANK_DETAILS", "eventName");
                        Intrinsics.checkParameterIsNotNull(map, "eventProperties");
                        AnalyticsEvent event = new AnalyticsEvent("UPDATE_BANK_DETAILS");
                        // The properties are assigned straight to the event's field, so the event
                        // shares the map instance built above.
                        event.eventProperties = map;
                        // Adds one platform target to the event before it is handed to the
                        // manager's track call.
                        event.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.track(event);
                        return;
                    }
                    Intrinsics.throwNpe();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
                throw null;
            }
            // Builds a new bottom sheet on every tap. Nothing keeps a reference to it once it is
            // shown, and tapping outside the sheet cancels it.
            case 2: {
                SupplySuborderDetailsMainActivity activity = (SupplySuborderDetailsMainActivity) this.activity;
                SupplySuborder supplySuborder = (SupplySuborder) this.suborder;

                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppTheme_BottomSheet_RoundCorner);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_inform_customer);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                // Each lookup can return null when the inflated layout lacks that id. That is why
                // every view below is null-checked before use instead of being required.
                ImageView callIcon = (CustomAppCompatImageView) bottomSheetDialog.findViewById(R.id.call_icon);
                ImageView smsIcon = (CustomAppCompatImageView) bottomSheetDialog.findViewById(R.id.sms_icon);
                ImageView whatsappIcon = (CustomAppCompatImageView) bottomSheetDialog.findViewById(R.id.whatsapp_icon);
                TextView whatsappTag = (CustomTextView) bottomSheetDialog.findViewById(R.id.whatsapp_tag);
                TextView customerNameHeader = (CustomTextView) bottomSheetDialog.findViewById(R.id.customer_name_header);
                // The header shows the customer's name taken directly from the suborder.
                if (customerNameHeader != null) {
                    customerNameHeader.setText(supplySuborder.getCustomerName());
                }
                // The WhatsApp icon and tag are made visible unconditionally in this branch,
                // whatever visibility the layout gives them.
                if (whatsappIcon != null) {
                    whatsappIcon.setVisibility(View.VISIBLE);
                }
                if (whatsappTag != null) {
                    whatsappTag.setVisibility(View.VISIBLE);
                }
                // The three contact actions share one listener class, told apart by ids 0, 1 and
                // 2. Each also receives the sheet, along with the activity and the suborder.
                if (callIcon != null) {
                    callIcon.setOnClickListener(new SuborderContactClickListener(0, activity, supplySuborder, bottomSheetDialog));
                }
                if (smsIcon != null) {
                    smsIcon.setOnClickListener(new SuborderContactClickListener(1, activity, supplySuborder, bottomSheetDialog));
                }
                if (whatsappIcon != null) {
                    whatsappIcon.setOnClickListener(new SuborderContactClickListener(2, activity, supplySuborder, bottomSheetDialog));
                }
                bottomSheetDialog.show();
                return;
            }
            // Case 1 takes at most one path, checked in this order. First,
            // CancelOrderReturnActivity when getRvpCancellable is true. Second, the cancel tip
            // request when showCancelCta is TRUE. Third, the hold-order dialog for a failed
            // delivery with no NDR instruction. Fourth, the return flow for a delivered suborder.
            // If none matches, the tap does nothing. Example: a suborder with both
            // getRvpCancellable and showCancelCta true opens only CancelOrderReturnActivity.
            case 1: {
                SupplySuborderDetailsMainActivity activity = (SupplySuborderDetailsMainActivity) this.activity;
                SupplySuborder supplySuborder = (SupplySuborder) this.suborder;
                if (supplySuborder.getRvpCancellable()) {
                    Intrinsics.checkParameterIsNotNull(activity, "context");
                    Intrinsics.checkParameterIsNotNull(supplySuborder, "suborderDetails");
                    // The whole suborder is sent as a Parcelable under SUBORDER_DETAILS, so the
                    // model must stay Parcelable for this intent to be built.
                    Intent intent = new Intent(activity, CancelOrderReturnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("SUBORDER_DETAILS", supplySuborder);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    Intrinsics.checkParameterIsNotNull(activity, "context_param");
                    // These values are read only after the activity has been started, so an
                    // analytics problem cannot block the navigation above.
                    String suborderStatus = supplySuborder.getSuborderStatus();
                    long suborderId = supplySuborder.getSuborderId();
                    long orderId = supplySuborder.getOrderId();
                    Intrinsics.checkParameterIsNotNull(suborderStatus, "suborderStatus");
                    Intrinsics.checkParameterIsNotNull("SUPPLY_SUBORDER_DETAILS", "pageName");
                    try {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                        Pair[] pairs = new Pair[5];
                        pairs[0] = new Pair<>("PAGE_NAME", "SUPPLY_SUBORDER_DETAILS");
                        pairs[1] = new Pair<>("ACTION_NAME", "CANCEL_RVP");
                        pairs[2] = new Pair<>("SUBORDER_STATUS", suborderStatus);
                        // Both ids are boxed to Long for the Pair array. This event therefore
                        // carries them as numbers, while the DELIVERED branch sends them as
                        // strings.
                        Long suborderIdValue = suborderId;
                        pairs[3] = new Pair<>("SUB_ORDER_ID", suborderIdValue);
                        Long orderIdValue = orderId;
                        pairs[4] = new Pair<>("ORDER_ID", orderIdValue);
                        // hashMapOf turns the five pairs into the property map. A failure here is
                        // recorded to Crashlytics and does not undo the screen already opened.
                        tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(MapsKt.hashMapOf(pairs)), true);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (Intrinsics.areEqual(supplySuborder.getShowCancelCta(), Boolean.TRUE)) {
                    Intrinsics.checkParameterIsNotNull(activity, "context");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("POPUP_NAME", "CANCELLATION CONFIRMATION POPUP");
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(map, "eventProperties");
                    // The click is logged twice: once through the tracker, and once through
                    // logAnalyticsEvent as two JSON strings, one holding the event name and one
                    // the properties. Failures go to AnalyticsErrorReporter rather than to
                    // Crashlytics directly.
                    try {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                        tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(map), true);
                        HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                        ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventNameMap), new Gson().toJson(map));
                    } catch (Exception e) {
                        AnalyticsErrorReporter.report(e);
                    }
                    // The tip request starts only after logging. A logging failure is caught
                    // above, so the request is still made.
                    SupplyOrderCancellationViewModel viewModel = activity.getViewModel();
                    Intrinsics.checkParameterIsNotNull(supplySuborder, "suborder");
                    CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                    // Requests the cancel tip for this suborder id, with the second argument set
                    // to true, and subscribes on the view model's io scheduler.
                    Single single = viewModel.garlaVoRepository.getNetworkService().getCancelTip(supplySuborder.getSuborderId(), true).subscribeOn(viewModel.schedulerProvider.io());
                    // The success handler receives both the view model and the suborder; the error
                    // handler receives only the view model.
                    SuborderWithTipsHandler suborderWithTipsHandler = new SuborderWithTipsHandler<>(viewModel, supplySuborder);
                    SuborderErrorHandler suborderErrorHandler = new SuborderErrorHandler<>(viewModel);
                    // ConsumerSingleObserver is itself a Disposable. Adding it to the view model's
                    // composite lets clearing that composite cancel an in-flight request.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(suborderWithTipsHandler, suborderErrorHandler);
                    single.subscribe(observer);
                    compositeDisposable.add(observer);
                } else if (Intrinsics.areEqual(supplySuborder.getSuborderStatus(), TrackingOrderStatus.FAILED_DELIVERY.getTitle()) && supplySuborder.getNdrInstruction() == null) {
                    Dialog dialog = new Dialog(activity);
                    // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
                    // which is the order Android requires for window features.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_hold_order_reason);
                    // Starts from the window's current attributes and then overrides the size: -1
                    // is MATCH_PARENT width, -2 is WRAP_CONTENT height and 17 is Gravity.CENTER.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window != null ? window.getAttributes() : null);
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                    layoutParams.gravity = 17;
                    Window dialogWindow = dialog.getWindow();
                    // The new attributes are applied only when the dialog has a window; otherwise
                    // the dialog keeps its default size.
                    if (dialogWindow != null) {
                        dialogWindow.setAttributes(layoutParams);
                    }
                    View titleView = dialog.findViewById(R.id.text_dialog_title);
                    // Each of the five views must exist in dialog_hold_order_reason. A missing id
                    // throws here, before the dialog is shown.
                    Intrinsics.checkExpressionValueIsNotNull(titleView, "dialog.findViewById(R.id.text_dialog_title)");
                    TextView titleText = (CustomTextView) titleView;
                    View contentView = dialog.findViewById(R.id.text_dialog_content);
                    Intrinsics.checkExpressionValueIsNotNull(contentView, "dialog.findViewById(R.id.text_dialog_content)");
                    TextView contentText = (CustomTextView) contentView;
                    View warningView = dialog.findViewById(R.id.text_dialog_warning);
                    Intrinsics.checkExpressionValueIsNotNull(warningView, "dialog.findViewById(R.id.text_dialog_warning)");
                    TextView warningText = (CustomTextView) warningView;
                    View positiveView = dialog.findViewById(R.id.text_dialog_positive_button);
                    Intrinsics.checkExpressionValueIsNotNull(positiveView, "dialog.findViewById(R.id…t_dialog_positive_button)");
                    TextView positiveButton = (CustomTextView) positiveView;
                    View negativeView = dialog.findViewById(R.id.text_dialog_negative_button);
                    Intrinsics.checkExpressionValueIsNotNull(negativeView, "dialog.findViewById(R.id…t_dialog_negative_button)");
                    TextView negativeButton = (CustomTextView) negativeView;
                    titleText.setText(activity.getString(R.string.customer_wants_to_cancel));
                    contentText.setText(activity.getString(R.string.cancel_order_alert));
                    // Example of the margin warning: a margin of 150 makes the warning visible
                    // with "150" formatted into the you_will_lose_margin string. A margin of 0, a
                    // negative margin or a null margin hides the warning.
                    if (supplySuborder.getMargin() != null) {
                        Long margin = supplySuborder.getMargin();
                        if (margin == null) {
                            Intrinsics.throwNpe();
                        }
                        if (((int) margin.longValue()) > 0) {
                            warningText.setVisibility(View.VISIBLE);
                            Object[] formatArgs = new Object[1];
                            Long currentMargin = supplySuborder.getMargin();
                            if (currentMargin == null) {
                                Intrinsics.throwNpe();
                            }
                            // The formatted argument is the margin's full long value written as a
                            // decimal string.
                            formatArgs[0] = String.valueOf(currentMargin.longValue());
                            warningText.setText(activity.getString(R.string.you_will_lose_margin, formatArgs));
                        } else {
                            warningText.setVisibility(View.GONE);
                        }
                    } else {
                        warningText.setVisibility(View.GONE);
                    }
                    // Only the positive button gets a custom colour; the negative button keeps its
                    // layout styling.
                    positiveButton.setText(activity.getString(R.string.cancel_order_caps));
                    positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.bright_blue));
                    negativeButton.setText(activity.getString(R.string.ge_back_caps));
                    // The button listeners are attached after the dialog is shown. Both share one
                    // class, told apart by id 0 for positive and 1 for negative, and each receives
                    // the dialog.
                    dialog.show();
                    positiveButton.setOnClickListener(new SuborderDetailsCancelDeliveryClickListener(0, activity, supplySuborder, dialog));
                    negativeButton.setOnClickListener(new SuborderDetailsCancelDeliveryClickListener(1, activity, supplySuborder, dialog));
                } else if (Intrinsics.areEqual(supplySuborder.getSuborderStatus(), TrackingOrderStatus.DELIVERED.getTitle())) {
                    Intrinsics.checkParameterIsNotNull(activity, "context_param");
                    long orderId = supplySuborder.getOrderId();
                    String suborderStatus = supplySuborder.getSuborderStatus();
                    long suborderId = supplySuborder.getSuborderId();
                    String productCode = supplySuborder.getProductCode();
                    long productId = supplySuborder.getProductId();
                    String customerName = supplySuborder.getCustomerName();
                    String customerPhone = supplySuborder.getCustomerPhone();
                    // The count of returned orders is read from a field on the activity. It goes
                    // into the map as a number, unlike the ids, which are converted to strings.
                    long returnOrderCount = activity.returnOrderCount;
                    // These null checks run outside the try, so a null product code, customer name
                    // or phone throws before any event or screen is produced.
                    Intrinsics.checkParameterIsNotNull(suborderStatus, "suborderStatus");
                    Intrinsics.checkParameterIsNotNull(productCode, "productCode");
                    Intrinsics.checkParameterIsNotNull(customerName, "customerName");
                    Intrinsics.checkParameterIsNotNull(customerPhone, "customerPhone");
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("PAGE_NAME", "SUPPLY_SUBORDER_DETAILS");
                        map.put("ORDER_ID", String.valueOf(orderId));
                        map.put("SUB_ORDER_ID", String.valueOf(suborderId));
                        map.put("SUBORDER_STATUS", suborderStatus);
                        map.put("PRODUCT_CODE", productCode);
                        map.put("PRODUCT_ID", String.valueOf(productId));
                        map.put("CUSTOMER_NAME", customerName);
                        map.put("CUSTOMER_PHONE", customerPhone);
                        map.put("NUMBER_OF_RETURNED_ORDERS", returnOrderCount);
                        map.put("SOURCE_PAGE_NAME", "SUPPLY_ORDERS_PAGE");
                        map.put("SOURCE_REAL_ESTATE", "UNFILTERED_FEED");
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                        tracker.sendEvent("RETURN_ON_SUBORDER_INITIATED", tracker.buildEventProperties(map), true);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // isReturnable is checked first. Only if it is false is nonReturnableCategory
                    // consulted, and the closed dialog is the remaining case.
                    if (supplySuborder.isReturnable()) {
                        long returnSuborderId = supplySuborder.getSuborderId();
                        String returnProductCode = supplySuborder.getProductCode();
                        long returnProductId = supplySuborder.getProductId();
                        String returnSuborderStatus = supplySuborder.getSuborderStatus();
                        long masterProductCategoryId = supplySuborder.getMasterProductCategoryId();
                        Intrinsics.checkParameterIsNotNull(activity, "context");
                        Intrinsics.checkParameterIsNotNull(returnProductCode, "productCode");
                        Intrinsics.checkParameterIsNotNull(returnSuborderStatus, "suborderStatus");
                        // The ids travel as longs and the texts as strings under these keys, which
                        // the return activity must read back with the same names and types.
                        Intent returnIntent = new Intent(activity, SupplySuborderReturnMainActivity.class);
                        returnIntent.putExtra("SUBORDER_ID", returnSuborderId);
                        returnIntent.putExtra("PRODUCT_ID", returnProductId);
                        returnIntent.putExtra("PRODUCT_CODE", returnProductCode);
                        returnIntent.putExtra("SUBORDER_STATUS", returnSuborderStatus);
                        returnIntent.putExtra("MASTER_CATEGORY_ID", masterProductCategoryId);
                        activity.startActivity(returnIntent);
                    } else if (supplySuborder.getNonReturnableCategory()) {
                        // Any fragment still attached under the tag is removed in the same
                        // transaction before the new one is shown, so repeated taps do not stack
                        // two copies. addToBackStack lets Back pop the dialog.
                        FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "supportFragmentManager.beginTransaction()");
                        Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag("nonreturnableDialog");
                        if (existingFragment != null) {
                            beginTransaction.remove(existingFragment);
                        }
                        beginTransaction.addToBackStack(null);
                        NonReturnableBlockingFragment nonReturnableBlockingFragment = new NonReturnableBlockingFragment();
                        // DialogFragment.show with a transaction adds the fragment under the tag
                        // and commits that transaction.
                        nonReturnableBlockingFragment.show(beginTransaction, "nonreturnableDialog");
                    } else {
                        // A null title or message becomes an empty string before reaching
                        // newInstance, so the fragment always receives two non-null strings.
                        String notReturnableErrorTitle = supplySuborder.getNotReturnableErrorTitle();
                        if (notReturnableErrorTitle == null) {
                            notReturnableErrorTitle = "";
                        }
                        String notReturnableErrorMessage = supplySuborder.getNotReturnableErrorMessage();
                        String errorMessage = notReturnableErrorMessage != null ? notReturnableErrorMessage : "";
                        // Same replace-by-tag pattern as the non-returnable block, under its own
                        // tag, so the two dialogs never remove each other.
                        FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "supportFragmentManager.beginTransaction()");
                        Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag("returnClosedDialog");
                        if (existingFragment != null) {
                            beginTransaction.remove(existingFragment);
                        }
                        beginTransaction.addToBackStack(null);
                        ReturnClosedFragment returnClosedFragment = ReturnClosedFragment.newInstance(notReturnableErrorTitle, errorMessage);
                        returnClosedFragment.show(beginTransaction, "returnClosedDialog");
                    }
                }
                return;
            }
            // A FAILED_DELIVERY status opens the delivery reattempt screen. Any other status
            // requests repeat order details and logs ORDER_AGAIN.
            case 3: {
                if (Intrinsics.areEqual(((SupplySuborder) this.suborder).getSuborderStatus(), TrackingOrderStatus.FAILED_DELIVERY.getTitle())) {
                    SupplySuborderDetailsMainActivity activity = (SupplySuborderDetailsMainActivity) this.activity;
                    Intrinsics.checkParameterIsNotNull(activity, "context");
                    // The localised reattempt label is used as VIEW_NAME, so the logged value
                    // follows the device language. SUBORDER_STATUS is fixed to DELIVERY_FAILED
                    // rather than the raw status.
                    String string = ((SupplySuborderDetailsMainActivity) this.activity).getString(R.string.status_reattempt_delivery);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.status_reattempt_delivery)");
                    String orderId = String.valueOf(((SupplySuborder) this.suborder).getOrderId());
                    Intrinsics.checkParameterIsNotNull(string, "viewName");
                    Intrinsics.checkParameterIsNotNull(orderId, "orderId");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("VIEW_NAME", string);
                    map.put("ORDER_ID", orderId);
                    map.put("PAGE_NAME", "SUBORDER_DETAILS_PAGE");
                    map.put("SUBORDER_STATUS", "DELIVERY_FAILED");
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(map, "eventProperties");
                    try {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                        tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(map), true);
                        HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                        ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventNameMap), new Gson().toJson(map));
                    } catch (Exception e) {
                        AnalyticsErrorReporter.report(e);
                    }
                    Activity hostActivity = (SupplySuborderDetailsMainActivity) this.activity;
                    // Converts the details model into the response-package SupplySuborder that the
                    // reattempt activity takes. A null tracking URL or number becomes "". The
                    // margin becomes a decimal string or stays null. The total price is narrowed
                    // to int, and several arguments are fixed to null, false or true. The source
                    // tag passed is DELIVERY_REATTEMPT_SCREEN.
                    hostActivity.startActivity(AldaTorGarlaVoActivity.createIntent(hostActivity, new com.melvevia.client.remote.response.garlaVo.SupplySuborder(((SupplySuborder) this.suborder).getSuborderId(),
                            ((SupplySuborder) this.suborder).getOrderId(), ((SupplySuborder) this.suborder).getProductName(),
                            ((SupplySuborder) this.suborder).getTrackingUrl() != null ? ((SupplySuborder) this.suborder).getTrackingUrl() : "",
                            ((SupplySuborder) this.suborder).getProductVariantDesc(), ((SupplySuborder) this.suborder).getProductImageUrl(),
                            (int) ((SupplySuborder) this.suborder).getTotalPrice(), ((SupplySuborder) this.suborder).getSuborderQuantity(),
                            ((SupplySuborder) this.suborder).getSuborderStatus(), ((SupplySuborder) this.suborder).getProductId(),
                            ((SupplySuborder) this.suborder).getProductCode(), ((SupplySuborder) this.suborder).isRateable(),
                            ((SupplySuborder) this.suborder).getRating(), ((SupplySuborder) this.suborder).getReviewImageRequired(),
                            false, Boolean.FALSE, ((SupplySuborder) this.suborder).getCustomerName(),
                            ((SupplySuborder) this.suborder).getModeOfPayment(),
                            ((SupplySuborder) this.suborder).getOrderDate(), ((SupplySuborder) this.suborder).getCustomerPhone(),
                            true, ((SupplySuborder) this.suborder).getTrackingNumber() != null ? ((SupplySuborder) this.suborder).getTrackingNumber() : "",
                            ((SupplySuborder) this.suborder).getMargin() != null ? String.valueOf(((SupplySuborder) this.suborder).getMargin().longValue()) : null,
                            ((SupplySuborder) this.suborder).getHoldOrderInfo(), ((SupplySuborder) this.suborder).getFailedDeliveryReason(),
                            null, ((SupplySuborder) this.suborder).getCancellationReason(), null,
                            null, ((SupplySuborder) this.suborder).getRvpCancellable(), null, null,
                            null, ((SupplySuborder) this.suborder).getTrackingStatuses()), "DELIVERY_REATTEMPT_SCREEN"));
                    // Returning here keeps the repeat-order request and its analytics from also
                    // running for a failed delivery.
                    return;
                }
                SupplyOrderCancellationViewModel viewModel = ((SupplySuborderDetailsMainActivity) this.activity).getViewModel();
                long repeatSuborderId = ((SupplySuborder) this.suborder).getSuborderId();
                // postValue posts the loading flag to the main thread asynchronously, before the
                // request is subscribed.
                viewModel.getLoadingLiveData().postValue(Boolean.TRUE);
                CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                // Fetches repeat order details for this suborder id on the io scheduler. Both
                // handlers are built around the view model alone and do not receive the suborder.
                Single single = viewModel.garlaVoRepository.getNetworkService().getRepeatOrderDetails(repeatSuborderId).subscribeOn(viewModel.schedulerProvider.io());
                RepeatOrderSuccessHandler repeatOrderSuccessHandler = new RepeatOrderSuccessHandler<>(viewModel);
                RepeatOrderErrorHandler repeatOrderErrorHandler = new RepeatOrderErrorHandler<>(viewModel);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(repeatOrderSuccessHandler, repeatOrderErrorHandler);
                single.subscribe(observer);
                // Registered in the composite so that clearing the view model can dispose the
                // pending request.
                compositeDisposable.add(observer);
                // Analytics start only after the request is already subscribed, so a failure while
                // gathering or sending the event cannot stop the request.
                SupplySuborderDetailsMainActivity activity = (SupplySuborderDetailsMainActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(activity, "context_param");
                SupplySuborder supplySuborder = (SupplySuborder) this.suborder;
                String suborderStatus = supplySuborder.getSuborderStatus();
                long suborderId = supplySuborder.getSuborderId();
                String productCode = supplySuborder.getProductCode();
                long productId = supplySuborder.getProductId();
                long masterProductCategoryId = supplySuborder.getMasterProductCategoryId();
                String categoryName = supplySuborder.getCategoryName();
                // Missing category names are replaced by the localised not_available string, so
                // the event always carries all three names. Example: a null subcategory name is
                // sent as that string.
                if (categoryName == null) {
                    categoryName = ((SupplySuborderDetailsMainActivity) this.activity).getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(categoryName, "this@SupplySuborderDetai\u2026g(R.string.not_available)");
                }
                String subcategoryName = supplySuborder.getSubcategoryName();
                if (subcategoryName == null) {
                    subcategoryName = ((SupplySuborderDetailsMainActivity) this.activity).getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(subcategoryName, "this@SupplySuborderDetai\u2026g(R.string.not_available)");
                }
                String masterProductCategoryName = supplySuborder.getMasterProductCategoryName();
                if (masterProductCategoryName == null) {
                    masterProductCategoryName = ((SupplySuborderDetailsMainActivity) this.activity).getResources().getString(R.string.not_available);
                    Intrinsics.checkExpressionValueIsNotNull(masterProductCategoryName, "this@SupplySuborderDetai\u2026g(R.string.not_available)");
                }
                Intrinsics.checkParameterIsNotNull(suborderStatus, "suborderStatus");
                Intrinsics.checkParameterIsNotNull(productCode, "productCode");
                Intrinsics.checkParameterIsNotNull(categoryName, "categoryName");
                Intrinsics.checkParameterIsNotNull(subcategoryName, "subCategoryName");
                // The master category name is checked under the label leafCategoryName and sent as
                // LEAFCATEGORY_NAME.
                Intrinsics.checkParameterIsNotNull(masterProductCategoryName, "leafCategoryName");
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", "SUPPLY_SUBORDER_DETAILS");
                    map.put("SUB_ORDER_ID", String.valueOf(suborderId));
                    map.put("SUBORDER_STATUS", suborderStatus);
                    map.put("PRODUCT_CODE", productCode);
                    map.put("PRODUCT_ID", String.valueOf(productId));
                    map.put("MASTER_CATEGORY_ID", String.valueOf(masterProductCategoryId));
                    map.put("CATEGORY_NAME", categoryName);
                    map.put("SUBCATEGORY_NAME", subcategoryName);
                    map.put("LEAFCATEGORY_NAME", masterProductCategoryName);
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    // A failure is recorded to Crashlytics, and the branch still returns normally.
                    tracker.sendEvent("ORDER_AGAIN", tracker.buildEventProperties(map), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }
            // Logs a TRACK_ORDER click with the raw suborder status, then opens the tracking page
            // in a web view.
            case 4: {
                SupplySuborderDetailsMainActivity activity = (SupplySuborderDetailsMainActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(activity, "context");
                String orderId = String.valueOf(((SupplySuborder) this.suborder).getOrderId());
                String suborderStatus = ((SupplySuborder) this.suborder).getSuborderStatus();
                Intrinsics.checkParameterIsNotNull(orderId, "orderId");
                Intrinsics.checkParameterIsNotNull(suborderStatus, "suborderStatus");
                HashMap<String, Object> map = new HashMap<>();
                map.put("VIEW_NAME", "TRACK_ORDER");
                map.put("ORDER_ID", orderId);
                map.put("PAGE_NAME", "SUBORDER_DETAILS_PAGE");
                map.put("SUBORDER_STATUS", suborderStatus);
                Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                Intrinsics.checkParameterIsNotNull(map, "eventProperties");
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(map), true);
                    HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                    ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventNameMap), new Gson().toJson(map));
                } catch (Exception e) {
                    AnalyticsErrorReporter.report(e);
                }
                String trackingUrl;
                // Only an exact empty string falls back to AppConfig.getBaseUrl(). Any other
                // value, including null, is passed through unchanged. Example: "" opens the base
                // URL, while a non-empty tracking URL is opened as given.
                if (Intrinsics.areEqual(((SupplySuborder) this.suborder).getTrackingUrl(), "")) {
                    trackingUrl = AppConfig.getBaseUrl();
                } else {
                    trackingUrl = ((SupplySuborder) this.suborder).getTrackingUrl();
                }
                Activity hostActivity = (SupplySuborderDetailsMainActivity) this.activity;
                // Passes the URL with the arguments 1 and "" to createNotificationUrlIntent, and
                // uses the localised tracking string as the page title.
                hostActivity.startActivity(StaticWebViewActivity.createNotificationUrlIntent(hostActivity, trackingUrl, 1, "", hostActivity.getString(R.string.tracking)));
                return;
            }
            // Wraps the single product image URL in a one-item list and opens the viewer at index
            // 0, with the last flag set to false.
            case 5: {
                ImageViewModel imageViewModel = new ImageViewModel();
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(((SupplySuborder) this.suborder).getProductImageUrl());
                imageViewModel.setImagePaths(arrayList);
                Activity activity = (SupplySuborderDetailsMainActivity) this.activity;
                activity.startActivity(ImageViewerActivity.createIntent(activity, imageViewModel, 0, false));
                return;
            }
            // Any action id other than 0 to 5 reaches this line, and throwing null raises a
            // NullPointerException on click.
            default:
                throw null;
        }
    }
}
