/*
 * Lists the buyer's past orders page by page and lets them contact the seller or reorder. onCreate
 * wires the bottom sheet, the contact buttons and the adapter, then asks for the first page.
 * loadOrders marks a request as running and sends it with this activity as the ApiCallback;
 * onSuccess or onError clears that mark, and onSuccess appends the page and advances offset.
 * Scrolling to the last row asks for the next page, and onResume starts again from offset 0 when
 * the static shouldRefresh flag was set. Reorders go from showReorderDialog to reorder, which
 * opens the cart on success.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixneto.PurchaseHistoryOrder;
import com.ixneto.UserPurchaseHistoryList;
import com.melvevia.client.AppClient;
import app.api.callbacks.ApiError;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.callbacks.SuccessNotifyCallbackB;
import app.api.callbacks.UserPurchaseHistoryListCallback;
import app.ui.adapter.PurchaseHistoryAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CallNumberClickListener;
import app.ui.listeners.PurchaseHistoryEmailClickListener;
import app.ui.listeners.SheetStateClickListener;
import app.ui.listeners.SmsNumberClickListener;
import app.ui.listeners.WhatsAppChatListener;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * The buyer's purchase history: a paged list of past orders (PurchaseHistoryAdapter, which casts its
 * listener back to this screen), a bottom sheet with the seller's contacts, order cancellation and
 * reorder into the cart.
 */
public class UserPurchaseHistoryActivity extends BaseActivity implements PurchaseHistoryAdapter.OrderActionListener, AppClient.ApiCallback {

    /** Set when an order changed elsewhere (detail screen, cancel dialogs), so the list reloads on resume. */
    public static boolean shouldRefresh;

    /**
     * Orders asked for per request. A page shorter than this ends the paging: with 23 orders the
     * pages hold 10, 10 and 3, and the third sets hasMore to false.
     */
    private static final int PAGE_SIZE = 10;

    public Dialog progressDialog;
    public PurchaseHistoryAdapter orderAdapter;
    public BottomSheetBehavior bottomSheetBehavior;
    public View disableScreenLayout;
    public TextView sellerNameTextView;
    public TextView sellerContactTextView;
    /** The order (store) the bottom sheet was opened for, reported with each contact action. */
    public long selectedOrderId;
    /** The seller's phone, dialled, messaged and chatted with from the sheet. */
    public String selectedContactName;
    /** The seller's e-mail address. */
    public String selectedContactPhone;

    private RecyclerView ordersRecyclerView;
    private View emptyView;
    /**
     * Count of orders received so far, sent as the request offset. While it is 0 the next load is
     * the first page, which shows the blocking dialog instead of the list footer.
     */
    private long offset;
    /**
     * Keeps the scroll listener and onResume from sending a second request while one is still
     * running.
     */
    private boolean isLoading;
    /**
     * Turns false after a null or short page, which stops the scroll listener from asking for
     * more.
     */
    private boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_purchase_history);
        progressDialog = AppUtils.createNonCancelableDialog(this);
        ordersRecyclerView = findViewById(R.id.purchaseHistoryRecyclerView);
        emptyView = findViewById(R.id.purchaseHistoryEmptyView);
        disableScreenLayout = findViewById(R.id.disableScreenLayout);
        sellerNameTextView = findViewById(R.id.sellerNameTextView);
        sellerContactTextView = findViewById(R.id.sellerContactTextView);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.sellerContactBottomSheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing the sheet, whether by dragging, Back or a tap on the overlay, always
                // hides the overlay that blocks the list.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    disableScreenLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        disableScreenLayout.setOnClickListener(new SheetStateClickListener(this));
        findViewById(R.id.callSellerButton).setOnClickListener(new CallNumberClickListener(this));
        findViewById(R.id.smsSellerButton).setOnClickListener(new SmsNumberClickListener(this));
        findViewById(R.id.whatsappSellerButton).setOnClickListener(new WhatsAppChatListener(this));
        findViewById(R.id.emailSellerButton).setOnClickListener(new PurchaseHistoryEmailClickListener(this));

        // The list starts empty and fills one page at a time in onSuccess; setting the listener
        // sends the adapter's order actions back to this screen.
        orderAdapter = new PurchaseHistoryAdapter(this, new ArrayList<>());
        orderAdapter.listener = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ordersRecyclerView.setLayoutManager(layoutManager);
        ordersRecyclerView.setAdapter(orderAdapter);
        ordersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last row comes into view.
                if (!isLoading && hasMore && layoutManager.findLastVisibleItemPosition() >= orderAdapter.getItemCount() - 1) {
                    loadOrders();
                }
            }
        });
        // The flag is static, so it outlives this screen. Clearing it here keeps a value left over
        // from an earlier screen from reloading the list later.
        shouldRefresh = false;
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a load is running the flag stays set, so the reload happens on a later resume.
        if (shouldRefresh && !isLoading) {
            shouldRefresh = false;
            // The paging state is reset before the rows are cleared, so the next request is for
            // the first page and shows the blocking dialog.
            offset = 0;
            hasMore = true;
            orderAdapter.orders.clear();
            orderAdapter.notifyDataSetChanged();
            loadOrders();
        }
    }

    private void loadOrders() {
        isLoading = true;
        // offset does not change until the reply arrives, so onSuccess and onError take this same
        // branch and hide the footer only when it was shown.
        if (offset > 0) {
            orderAdapter.showFooter();
        } else {
            progressDialog.show();
        }
        // The callback is given this activity, which implements AppClient.ApiCallback and so
        // receives the page in onSuccess or the failure in onError.
        AppClient.getApiClient().getUserPurchaseHistory(AppUtils.getAuthToken(this), AppUtils.getUserId(this), "full", PAGE_SIZE, offset)
                .enqueue(new UserPurchaseHistoryListCallback(this));
    }

    /** A page of the purchase history has arrived. */
    @Override
    public void onSuccess(Object response) {
        // When the screen is closing, the reply is dropped without touching the dialog or the
        // views.
        if (isFinishing()) return;
        isLoading = false;
        progressDialog.dismiss();
        if (offset > 0) {
            orderAdapter.hideFooter();
        }
        List<PurchaseHistoryOrder> page = ((UserPurchaseHistoryList) response).getOrderList();
        // A null page counts as the end, the same as a short page.
        if (page == null || page.size() < PAGE_SIZE) {
            hasMore = false;
        }
        if (page != null && !page.isEmpty()) {
            // Rows are inserted after the existing ones. With 10 orders shown and a page of 3,
            // rows 10 to 12 are inserted and offset becomes 13. An empty page changes nothing.
            int start = orderAdapter.orders.size();
            orderAdapter.orders.addAll(page);
            orderAdapter.notifyItemRangeInserted(start, page.size());
            offset += page.size();
        }
        // The empty view shows only when no order has arrived at all, not merely when the last
        // page was empty.
        emptyView.setVisibility(orderAdapter.orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(ApiError error) {
        if (isFinishing()) return;
        isLoading = false;
        progressDialog.dismiss();
        if (offset > 0) {
            orderAdapter.hideFooter();
        }
        // offset and hasMore stay as they were, so scrolling to the end again retries the same
        // page.
        showErrorDialog(FeedUtils.extractMessage(error));
    }

    /** Asks before reordering; replaceCart says the cart holds another store's items that the reorder discards. */
    public void showReorderDialog(PurchaseHistoryOrder order, String message, boolean replaceCart) {
        // "Yes" closes the dialog before reordering, and "No" only closes it.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    reorder(order);
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> dialog.dismiss())
                .show();
    }

    /** Puts the order's items into the cart again and opens the cart. */
    public void reorder(PurchaseHistoryOrder order) {
        // The action is tracked before the request is sent, so it is counted even when the reorder
        // fails.
        trackUserAction("REORDER_ACTION", order.getOrderId());
        progressDialog.show();
        AppClient.getApiClient().reOrder(AppUtils.getAuthToken(this), AppUtils.getDeviceId(this), order.getOrderId())
                .enqueue(new SuccessNotifyCallbackB(new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // On success the cart opens on top, and this list stays on the back stack.
                        if (isFinishing()) return;
                        progressDialog.dismiss();
                        startActivity(CartDetailActivity.Companion.createIntent(UserPurchaseHistoryActivity.this));
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (isFinishing()) return;
                        progressDialog.dismiss();
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }
                }));
    }

    /**
     * Sends a USER_PERFORMED_ACTION event tagged with this page and the order id. Any exception
     * goes to AnalyticsErrorReporter instead of up to the caller, so a tracking failure never
     * stops the action that caused it.
     */
    public void trackUserAction(String actionName, long itemId) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "BUYER_PURCHASE_HISTORY");
            eventProperties.put("ACTION_NAME", actionName);
            eventProperties.put("ACTION_ITEM_TYPE", "ORDER");
            eventProperties.put("ACTION_ITEM_ID", itemId);
            AnalyticsTracker analyticsTracker = this.analytics;
            analyticsTracker.sendEvent("USER_PERFORMED_ACTION", analyticsTracker.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded seller sheet, and leaves the screen only when the sheet
        // is not expanded.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
        // A page view has no order, so 0 is sent as the item id.
        trackUserAction("PAGE_VIEW", 0L);
    }
}
