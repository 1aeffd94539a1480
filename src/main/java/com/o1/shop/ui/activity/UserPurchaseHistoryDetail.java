/*
 * Shows one order and offers to cancel or reorder it. onCreate unwraps the order from the intent
 * with Parceler, fills in the id, status and amount, lists the sub-orders, and shows the cancel
 * button only for some statuses. Both bottom buttons open a dialog built by createConfirmDialog
 * and attach separate listener classes for its close, No and Yes buttons. reorderItems sends the
 * reorder with the authToken read in onCreate and opens the cart on success.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.melvevia.client.AppClient;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.PurchaseHistoryOrder;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessCallback;
import app.core.bundle.UiUtils;
import app.ui.adapter.SubOrderAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CancelOrderClickListener;
import app.ui.listeners.DetailDismissListener;
import app.ui.listeners.PurchaseHistoryActionListener;
import app.ui.listeners.PurchaseHistoryCloseClickListener;
import app.ui.listeners.PurchaseHistoryDismissListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * One order of the buyer's purchase history, opened from UserPurchaseHistoryActivity with the
 * order as the "order" extra: its sub-orders, and a cancel button while the order can still be
 * cancelled (CancelOrderClickListener sends the cancel, CancelOrderCallback closes the screen).
 */
public class UserPurchaseHistoryDetail extends BaseActivity {

    /**
     * Unwrapped once in onCreate, then handed to the reorder dialog's Yes listener.
     */
    public PurchaseHistoryOrder order;
    public View orderTrackingView;
    public CustomTextView bottomLeftButton;
    public CustomTextView bottomRightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_purchase_history_detail);
        // reorderItems reads this inherited field, so it has to be set before any reorder.
        authToken = AppUtils.getAuthToken(this);
        // The intent must carry extras with an "order" entry; if it doesn't, onCreate fails here
        // or when the order is first read below.
        order = Parcels.unwrap(getIntent().getExtras().getParcelable("order"));

        ((CustomTextView) findViewById(R.id.order_id_text)).setText(String.valueOf(order.getOrderId()));
        ((CustomTextView) findViewById(R.id.order_status_text)).setText(order.getOrderStatus());
        ((CustomTextView) findViewById(R.id.order_amount_text)).setText(String.valueOf(order.getOrderTotalAmount()));
        // Tracking is shown per sub-order row (SubOrderAdapter reads this view's visibility).
        orderTrackingView = findViewById(R.id.order_tracking_view);
        orderTrackingView.setVisibility(View.GONE);
        ListView subOrderList = findViewById(R.id.sub_order_list);
        // A null sub-order list becomes an empty one, so the adapter never gets null; the two
        // flags are passed as they are.
        subOrderList.setAdapter(new SubOrderAdapter(this,
                order.getSubOrderDetails() != null ? order.getSubOrderDetails() : new ArrayList<>(), true, false));

        bottomLeftButton = findViewById(R.id.bottom_left_button);
        bottomRightButton = findViewById(R.id.bottom_right_button);
        // The same statuses as in the history list keep the cancel button hidden.
        String status = order.getOrderStatus();
        // A null status also hides the button. Case is ignored, so "Delivered" hides it while
        // "processing" leaves it visible.
        boolean cancellable = status != null && !status.equalsIgnoreCase("delivered") && !status.equalsIgnoreCase("canceled")
                && !status.equalsIgnoreCase("canceledbybuyer") && !status.equalsIgnoreCase("canceledbywholesaler")
                && !status.equalsIgnoreCase("returntoseller") && !status.equalsIgnoreCase("reversepickupapproved")
                && !status.equalsIgnoreCase("pendingdelivery");
        bottomLeftButton.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        bottomLeftButton.setOnClickListener(view -> showCancelDialog());
        // The right button always opens the reorder dialog, while the left one can only be tapped
        // when it is visible.
        bottomRightButton.setOnClickListener(view -> showReorderDialog());
    }

    /**
     * Asks before the order is cancelled; "Yes" goes to CancelOrderClickListener.
     */
    public void showCancelDialog() {
        // Close and "No" are given two different dismiss listeners, and "Yes" gets the dialog so
        // that it can close it.
        Dialog dialog = createConfirmDialog(getString(R.string.cancel_order_dialog_title), getString(R.string.cancel_order_dialog_text));
        dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new DetailDismissListener(this, dialog));
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new PurchaseHistoryDismissListener(this, dialog));
        dialog.findViewById(R.id.right_action_button).setOnClickListener(new CancelOrderClickListener(this, dialog));
        // Once the activity is finishing, the dialog is built but never shown.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Asks before the order's items go back into the cart; "Yes" goes to PurchaseHistoryActionListener.
     */
    public void showReorderDialog() {
        // The same string serves as both the title and the message.
        Dialog dialog = createConfirmDialog(getString(R.string.reorder_dialog), getString(R.string.reorder_dialog));
        dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new PurchaseHistoryCloseClickListener(this, dialog));
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new PurchaseHistoryDismissListener(this, dialog));
        dialog.findViewById(R.id.right_action_button).setOnClickListener(new PurchaseHistoryActionListener(this, dialog, order));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds a dialog that neither Back nor a tap outside can close, so it closes only through the
     * button listeners the callers attach. It spans the full width, is as tall as its content and
     * is centred, and its left and right buttons are labelled No and Yes.
     */
    private Dialog createConfirmDialog(String title, String text) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, params);
        // Width, height and gravity override whatever the params held before.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The message area is a ViewStub; it is filled with the text layout, and the message goes
        // into that layout's text view.
        ViewStub content = (ViewStub) UiUtils.applyAttributesAndFind(dialog, params, R.id.popup_content_container);
        ((CustomTextView) UiUtils.inflateStubAndFind(content, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text)).setText(text);
        ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(title);
        ((CustomTextView) dialog.findViewById(R.id.left_action_button)).setText(getString(R.string.no));
        ((CustomTextView) dialog.findViewById(R.id.right_action_button)).setText(getString(R.string.yes));
        return dialog;
    }

    /**
     * Puts the order's items back into the cart and opens it.
     */
    public void reorderItems(PurchaseHistoryOrder purchaseHistoryOrder) {
        // The progress indicator is hidden again on both outcomes below.
        setProgressVisibility(View.VISIBLE);
        // The device id sent with the reorder is the secure ANDROID_ID setting.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppClient.getApiClient().reOrder(authToken, deviceId, purchaseHistoryOrder.getOrderId())
                .enqueue(new SuccessCallback(new AppClient.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        setProgressVisibility(View.GONE);
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        setProgressVisibility(View.GONE);
                        // The cart opens on top of this screen, which stays on the back stack.
                        startActivity(CartDetailActivity.Companion.createIntent(UserPurchaseHistoryDetail.this));
                    }
                }));
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // The pending label goes out with this page view and is then cleared, so each label is
            // sent with one page view only. The page name is kept as the reporter's action.
            pageName = "BUYER_PURCHASE_HISTORY_DETAIL";
            analytics.trackPageView(pageName, new HashMap<String, Object>(), AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
