/*
 * Lists the store's approved orders one page at a time, and replaces the list with a blocking
 * payment panel when the server reports pending custom-theme charges. loadOrders fetches the first
 * page, and the RecyclerView scroll listener requests later pages through
 * ApprovedOrderListCallback. The shared fields isLoading, reachedEnd, pageOffset and ordersLoaded
 * coordinate the two, so scrolling starts no new page while one is loading and stops after a short
 * page. An empty result shows prompts that open an image-upload bottom sheet or store promotion.
 * onActivityResult routes the results of the camera, gallery, Instagram login and payment screens
 * started here into further screens or dialogs.
 */
package app.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SellerProductImageModel;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderList;

import app.api.callbacks.ApiError;
import app.callbacks.CountCallback;
import app.callbacks.MessageCallback;
import app.callbacks.OrderCallback;
import app.ui.adapter.SellerOrderListAdapter;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderListFragment extends BaseListFragment
        implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    public static final String TAG = OrderListFragment.class.getSimpleName();
    /**
     * Set after the first successful response. While it is false, setMenuVisibility schedules
     * another loadOrders.
     */
    public boolean ordersLoaded = false;
    /**
     * True once a response held fewer orders than pageSize, or none. The scroll listener then
     * stops asking for pages.
     */
    public boolean reachedEnd = false;
    /**
     * Set before each request and cleared on success, so the scroll listener does not start a page
     * request while one is running.
     */
    public boolean isLoading = false;
    public long pageSize = 10;
    /**
     * Index of the first order requested. The scroll listener adds 10 per page, so pages start at
     * 0, 10, 20 and so on.
     */
    public long pageOffset = 0;
    public BigDecimal amountToPay = BigDecimal.ZERO;
    /**
     * Tab index reported to mainTabCallback. It is 4 while theme charges are pending and 0 once
     * orders are listed; it also starts at 4, before any response.
     */
    public int selectedTab = 4;
    public OrderCallback orderListCallback;
    public CountCallback mainTabCallback;
    public MessageCallback storeCallback;
    public RecyclerView orderListView;
    public TextView emptyText;
    public ProgressBar progressBar;
    /**
     * Replaced by a new adapter on every successful non-empty loadOrders.
     */
    public SellerOrderListAdapter orderAdapter;
    public ConstraintLayout kycProgressContainer;
    public CustomTextView infoText;

    public ImageUploadBottomSheet imageUploadSheet;

    public CustomTextView addProductsText;

    public LinearLayout promoteStoreLayout;
    /**
     * Created together with the adapter. The scroll listener reads it for the child count, item
     * count and first visible position.
     */
    public LinearLayoutManager layoutManager;

    public ConstraintLayout blockUserLayout;
    public CustomTextView paymentPendingView;
    public TextView paymentAmountView;
    public CustomAppCompatImageView lockIcon;

    /**
     * Requests pageSize approved orders starting at pageOffset, using the "advanced" mode string.
     * On success it renders the charges panel if getCustomThemeCharges is non-null, and otherwise
     * the list or the empty state. onCreateView calls it with offset 0, and setMenuVisibility
     * retries with the stored fields.
     */
    public final void loadOrders(long pageSize, long pageOffset) {
        isLoading = true;
        AppClient.getOrderItemsByStatusV2(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()), getString(R.string.approved), pageSize, pageOffset, "advanced", new AppClient.ApiCallback<OrderList>() {
            @Override
            public void onError(ApiError error) {
                // On error, the spinner is hidden and a dialog shows the message taken from the
                // ApiError. ordersLoaded stays false, so the next time the menu becomes visible,
                // setMenuVisibility tries again.
                progressBar.setVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(error));
            }

            @Override
            public void onSuccess(OrderList orderList) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                // The response can arrive after the fragment has left its activity, so the views
                // and host are only touched while a host is still present.
                if (getHostActivity() != null && orderList != null) {
                    BigDecimal amountToPay = orderList.getCustomThemeCharges();
                    // A non-null charge amount blocks the seller: the panel is shown, and the
                    // orders in this response are not displayed.
                    if (amountToPay != null) {
                        boolean paymentPending = orderList.isCustomThemeChargesPaymentPending();
                        blockUserLayout.setVisibility(View.VISIBLE);

                        AppUtils.trackPendingSubscriptionCharges("PENDING_SUBSCRIPTION_CHARGES", amountToPay, "ORDER_APPROVED");
                        blockUserLayout.findViewById(R.id.button_email).setOnClickListener(new EmailClickListener(OrderListFragment.this));
                        paymentPendingView = blockUserLayout.findViewById(R.id.text_payment_pending);

                        if (paymentPending) {
                            paymentPendingView.setVisibility(View.VISIBLE);
                        } else {
                            paymentPendingView.setVisibility(View.GONE);
                        }

                        paymentAmountView = blockUserLayout.findViewById(com.ixneto.R.id.title);
                        paymentAmountView.setText(AppUtils.buildSubscriptionChargeMessage(getContext(), amountToPay));

                        Button payButton = (MaterialButton) blockUserLayout.findViewById(R.id.button_pay);
                        // The amount is appended with BigDecimal.toString, so a charge of 499.00
                        // appears as ₹499.00 after the pay text.
                        payButton.setText(getString(R.string.pay) + " ₹" + amountToPay);
                        payButton.setOnClickListener(new OrderListThemeChargesClickListener(OrderListFragment.this));
                        lockIcon = blockUserLayout.findViewById(R.id.ic_lock);
                        Animation bounceAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
                        // A repeat count of 2 plays the bounce three times in total.
                        bounceAnimation.setRepeatCount(2);
                        lockIcon.setAnimation(bounceAnimation);

                        // Tab 4 is stored in selectedTab for later setMenuVisibility calls and is
                        // also reported to the host right away.
                        selectedTab = 4;
                        mainTabCallback.onCountChanged(4);
                    } else {
                        selectedTab = 0;
                        mainTabCallback.onCountChanged(0);
                        blockUserLayout.setVisibility(View.GONE);

                        final List<Order> orders = orderList.getOrders();
                        if (getHostActivity() != null) {
                            // getOrders must return a list, not null, whenever there are no
                            // charges.
                            if (orders.size() > 0) {
                                showEmptyState(false);
                                orderAdapter = new SellerOrderListAdapter(getHostActivity(), orders);
                                layoutManager = new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false);
                                orderListView.setLayoutManager(layoutManager);
                                orderListView.setAdapter(orderAdapter);
                                orderAdapter.orderActionListener = new ApprovedOrderSelectionListener(OrderListFragment.this);
                                // A full page means more orders may follow. With pageSize 10, a
                                // page of 10 orders adds the loading footer and keeps paging on,
                                // while a page of 7 sets reachedEnd.
                                if (orders.size() >= OrderListFragment.this.pageSize) {
                                    orderAdapter.addLoadingFooter();
                                    reachedEnd = false;
                                } else {
                                    reachedEnd = true;
                                }

                            } else {
                                reachedEnd = true;
                                emptyText.setText("No orders pending for Shipment.");
                                showEmptyState(true);
                            }
                        }
                    }

                    // Marks the first load done on either branch, which stops the retry in
                    // setMenuVisibility. The host is then cast to OrderListActivity to update tab
                    // badge 1 with the order count, so the host must be that activity.
                    ordersLoaded = true;

                    ((OrderListActivity) getHostActivity()).updateTabBadge(orderList.getNumOrders(), 1);
                }
            }
        });
    }

    /**
     * When flag is true, the prompt is chosen by the stored inventory_count. More than 10 products
     * shows the promote-store prompt, so 11 promotes the store, while 10 or an absent count (read
     * as 0) asks to add products. When flag is false, the info text, add-products text and promote
     * layout are all hidden.
     */
    public final void showEmptyState(boolean flag) {
            if (flag) {
                long inventoryCount = AppPreferences.getInstance(getHostActivity()).preferences.getLong("inventory_count", 0L);
                infoText.setVisibility(View.VISIBLE);
                if(inventoryCount > 10) {
                    infoText.setText(getResources().getString(R.string.empty_orders_promote_store_prompt_info_text));
                    addProductsText.setVisibility(View.GONE);
                    promoteStoreLayout.setVisibility(View.VISIBLE);
                } else {
                    infoText.setText(getResources().getString(R.string.empty_orders_add_products_prompt_info_text));
                    addProductsText.setVisibility(View.VISIBLE);
                    promoteStoreLayout.setVisibility(View.GONE);
                }
            }
            else {
                infoText.setVisibility(View.GONE);
                addProductsText.setVisibility(View.GONE);
                promoteStoreLayout.setVisibility(View.GONE);
            }
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel option) {
        // Process identifiers: 101 opens the camera for request 900, 100 opens the phone gallery
        // for request 400, and 103 takes the Instagram route. Any other value does nothing. Each
        // handled branch needs a host activity and dismisses the sheet before leaving.
        switch (option.getProcessIdentifier()) {
            case 101:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);
                }
                break;
            case 100:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(getHostActivity() , 10, 202, OrderListActivity.class.getSimpleName()) , 400);

                }
                break;
            case 103:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    if (AppUtils.isInstagramLinked(getHostActivity())) {
                        SharedPreferences preferences = AppPreferences.getInstance(getHostActivity()).preferences;
                        SharedPreferences.Editor editor = preferences.edit();
                        // The loadInstaDirectly flag is saved before
                        // StoreInventoryManagementActivity opens. apply writes to disk
                        // asynchronously, but the in-memory preferences hold the value at once.
                        editor.putBoolean("loadInstaDirectly", true);
                        editor.apply();
                        startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
                    } else {
                        String instagramPermissionUrl = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                        final Intent intent = InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramPermissionUrl);
                        // Request code 555 brings the login result back to onActivityResult, which
                        // opens the inventory screen on success.
                        startActivityForResult(intent, 555);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void trackScreen() {
        // Two page views are tracked: PAGE_VIEWED to CleverTap through AppAnalyticsManager, then
        // one through storePrefs. If the manager is missing, the thrown NullPointerException is
        // caught below, and the storePrefs call is skipped.
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "APPROVED_ORDER_SUMMARY");

            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            if (analyticsManager == null) {
                throw new NullPointerException();
            }
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.logEvent(event);

            pageName = "STORE_ORDER_LIST";
            subPageName = "APPROVED_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            trackingParams.put("IS_ADS_ENABLED", AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("ads_app_enabled", false));
            // storePrefs receives the label left by the previously tracked screen, because
            // AnalyticsErrorReporter.label is overwritten only after this call.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e1) {
            // Exceptions from either tracking step are reported here instead of leaving
            // trackScreen.
            AnalyticsErrorReporter.reportException(e1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The casts run in order, and the first one that fails skips the rest, leaving those
            // callbacks null. The ClassCastException is only recorded to Crashlytics.
            orderListCallback = (OrderCallback) getHostActivity();
            mainTabCallback = (CountCallback) getHostActivity();
            storeCallback = (MessageCallback) getHostActivity();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 555 is Instagram login, 321 is payment, 400 is the gallery flow and 900
        // is the camera. Any other code is ignored.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                showErrorToast(getString(R.string.instagram_linked_successfully));
                startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
            }
        } else if(requestCode == 321) {
            // Only results that carry the IS_RAZORPAY_PAYMENT_RESULT extra are handled, so a null
            // intent shows neither dialog.
            if(data != null && data.hasExtra("IS_RAZORPAY_PAYMENT_RESULT")) {
                if (resultCode == Activity.RESULT_OK) {
                    // The field amountToPay holds the amount RazorpayPaymentCallback started the
                    // payment with (loadOrders only fills a local of the same name).
                    BigDecimal amount = amountToPay;
                    HashMap<String, Object> eventAttributes = new HashMap<>();
                    eventAttributes.put("AMOUNT", amount);
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    if (analyticsManager == null) {
                        throw new NullPointerException();
                    }
                    AnalyticsEvent event = new AnalyticsEvent("SUBSCRIPTION_AMOUNT_PAID_SUCCESSFULLY");
                    event.eventProperties = eventAttributes;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.logEvent(event);
                    AppUtils.trackPendingSubscriptionView("SUCCESS_POP_UP");

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    final View dialogView = inflater.inflate(R.layout.dialog_order_payment_success, null);
                    builder.setView(dialogView);
                    // The success dialog cannot be closed by back or an outside tap. It closes
                    // only through its OK button, whose RetryClickListener receives the dialog.
                    builder.setCancelable(false);

                    final AlertDialog alertDialog = builder.create();

                    CustomTextView okButton = dialogView.findViewById(R.id.button_ok);
                    okButton.setOnClickListener(new RetryClickListener(OrderListFragment.this, alertDialog));

                    alertDialog.show();

                } else {

                    // Any result other than RESULT_OK, including a cancelled payment, is tracked
                    // as a failure and shows the failure dialog.
                    AppUtils.trackPendingSubscriptionView("FAILURE_POP_UP");
                    AppUtils.createPaymentFailureDialog(getContext()).show();

                }
            }

        } else if(requestCode == 400) {
            // The gallery screen can hand back another flow. "CAMERA", compared ignoring case,
            // opens the camera for request 900, and any other non-null flow follows the same
            // Instagram route as option 103.
            if (data != null && data.hasExtra("FLOW")) {
                String flowName = data.getStringExtra("FLOW");
                if(flowName != null) {
                    if(flowName.equalsIgnoreCase("CAMERA")) {
                        startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);
                    } else {
                        if (AppUtils.isInstagramLinked(getHostActivity())) {
                            SharedPreferences preferences = AppPreferences.getInstance(getHostActivity()).preferences;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("loadInstaDirectly", true);
                            editor.apply();
                            startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
                        } else {
                            String instagramPermissionUrl = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                            final Intent intent = InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramPermissionUrl);
                            startActivityForResult(intent, 555);
                        }
                    }
                }
            }

        } else if(requestCode == 900) {
            // data is read without a null check, so this branch expects an intent whenever the
            // result is RESULT_OK.
            if(resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                SellerProductImageModel sellerProductImageModel = (SellerProductImageModel) data.getExtras().getParcelable("BUNDLE_CAMERA_IMAGE");
                if (sellerProductImageModel != null) {
                    // The captured image is wrapped in a one-element list and opened in product
                    // management, with this class's simple name passed along.
                    ArrayList<SellerProductImageModel> imageList = new ArrayList<>();
                    imageList.add(sellerProductImageModel);
                    startActivity(StoreProductManagementActivity.newImageListIntent(getHostActivity(), imageList, this.getClass().getSimpleName()));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        trackOnResume = true;
    }

    @Override
    public void onClick(View view) {
        // Only the two empty-state views use this fragment as their click listener; other ids fall
        // through.
        switch (view.getId()) {
            case R.id.empty_order_list_placeholder_add_products_textview:
                if (getHostActivity() != null) {
                    HashMap<String, Object> eventAttributes = new HashMap<>();
                    eventAttributes.put("VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE");
                    eventAttributes.put("VIEW_TYPE", "APPROVED_ORDER_SUMMARY");
                    // The click is logged before the bottom sheet opens. If AppAnalyticsManager is
                    // missing, the NullPointerException leaves onClick and the sheet is not shown.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    if (analyticsManager == null) {
                        throw new NullPointerException();
                    }
                    AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                    event.eventProperties = eventAttributes;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.logEvent(event);
                    imageUploadSheet.show(getFragmentManager(), "imageUploadBottomSheetDialog");
                }
                break;
            case R.id.empty_order_list_placeholder_promote_store_layout:
                if (getHostActivity() != null) {
                    Intent intent = StorePromotionManagementActivity.createIntent(getContext());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view that the response handlers write to is bound before loadOrders runs at the
        // end of this method.
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        blockUserLayout = view.findViewById(R.id.block_user_on_orders_layout);

        infoText = view.findViewById(R.id.empty_order_list_placeholder_info_textview);

        addProductsText = view.findViewById(R.id.empty_order_list_placeholder_add_products_textview);
        addProductsText.setOnClickListener(this);

        promoteStoreLayout = view.findViewById(R.id.empty_order_list_placeholder_promote_store_layout);
        promoteStoreLayout.setOnClickListener(this);

        // The sheet is built once per view and limited to single-product options. The chosen
        // option comes back to onImageOptionSelected.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(300);
        imageUploadSheet.showSingleProductOptions = true;
        imageUploadSheet.optionSelectedListener = this;

        progressBar = view.findViewById(R.id.google_progress);
        progressBar.setVisibility(View.VISIBLE);
        orderListView = view.findViewById(R.id.orderList);
        emptyText = view.findViewById(R.id.empty_textview);
        orderListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts when the visible children plus the first visible position reach
                // the item count. For example, with 10 items, first visible position 4 and 6
                // visible, the sum is 10, so the page at offset 10 is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !reachedEnd) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        pageOffset += 10;
                        // The page size at request time is handed to ApprovedOrderListCallback.
                        // isLoading is set before the call, so further scroll events wait for it.
                        final long expectedPageSize = pageSize;
                        isLoading = true;
                        AppClient.getOrderItemsByStatusV2(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()), getString(R.string.approved), expectedPageSize, pageOffset, "advanced", new ApprovedOrderListCallback(OrderListFragment.this, expectedPageSize));
                    }
                }
            }
        });
        kycProgressContainer = view.findViewById(R.id.kyc_progress_order_container);
        // The KYC progress block shows unless IS_STORE_WHITELISTED is stored as true; a missing
        // value counts as not whitelisted.
        if (!AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("IS_STORE_WHITELISTED", false)) {
            kycProgressContainer.setVisibility(View.VISIBLE);
        } else {
            kycProgressContainer.setVisibility(View.GONE);
        }
        // Each new view starts again from the first page.
        pageOffset = 0;
        loadOrders(pageSize, pageOffset);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging is reset when the fragment is destroyed, and the offset again when the view is
        // created.
        pageSize = 10;
        pageOffset = 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host callbacks drops the fragment's references to the activity after
        // detach.
        orderListCallback = null;
        mainTabCallback = null;
        storeCallback = null;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            // Restores the host's tab to the one chosen by the last response. The callback is null
            // before onActivityCreated, after onDetach, or when the host cast failed.
            if (mainTabCallback != null) {
                mainTabCallback.onCountChanged(selectedTab);
            }
            trackScreen();
            // Retries the first load if the view exists but orders have not loaded, unless the
            // fragment has left its host by then. The TimerTask runs on a background thread after
            // 500 ms.
            if (getView() != null && !ordersLoaded) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        loadOrders(pageSize, pageOffset);
                    }
                }, 500L);
            }
        }
    }
}
