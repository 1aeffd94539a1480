/*
 * Shows a seller's new orders as a paged list, or replaces the list with a payment panel when the
 * server reports custom theme charges. onCreateView builds the views and the image upload sheet,
 * starts the first fetch and installs a scroll listener that requests later pages through
 * OrderTabCallback. The fetchOrders callback decides between the charges panel, the order list and
 * the empty-state prompts. isLoading, reachedEnd, pageOffset and isLoaded are shared between the
 * fetch callback, the scroll listener and setMenuVisibility. onActivityCreated casts the host into
 * three callbacks, onDetach clears them, and onActivityResult handles returns from the login,
 * payment, gallery and camera screens.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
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

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.callbacks.CountCallback;
import app.callbacks.MessageCallback;
import app.callbacks.OrderCallback;
import app.core.bundle.UiUtils;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.SellerOrderListAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OrderTabFragment extends BaseListFragment implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    // The custom theme charge being paid, kept until the Razorpay payment returns.
    public java.math.BigDecimal customThemeChargeAmount;


    public static final String TAG = OrderTabFragment.class.getSimpleName();

    public RecyclerView orderList;
    public TextView emptyText;
    public ProgressBar progressBar;
    public OrderCallback activityCallback;
    public CountCallback tabCountListener;
    /**
     * Set only after a first-page response is handled; while false, setMenuVisibility retries the
     * fetch each time the tab becomes visible.
     */
    public boolean isLoaded = false;
    /**
     * True once a page comes back shorter than pageSize or empty; the scroll listener stops asking
     * for pages while it is set.
     */
    public boolean reachedEnd = false;
    /**
     * Guards against overlapping requests: set before each fetch and cleared when the first-page
     * callback returns.
     */
    public boolean isLoading = false;
    public long pageSize = 10L;
    /**
     * Advanced by a fixed 10 on each scroll-triggered load, so the second page asks for offset 10
     * and the third for offset 20.
     */
    public long pageOffset = 0L;
    public CustomTextView infoText, addProductsText;
    public LinearLayout promoteStoreLayout;
    public SellerOrderListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Filled from the string ids in the arguments; markUpdatedOrders removes each id as it matches
     * an order.
     */
    public ArrayList<Long> newOrderIds = new ArrayList<>();
    public String updatedOrderType;
    public ConstraintLayout blockUserLayout;
    public TextView titleText;
    public CustomAppCompatImageView lockIcon;
    public CustomTextView paymentPendingText;
    public ImageUploadBottomSheet uploadOptionsSheet;
    public MessageCallback navigationListener;
    /**
     * Latest charge from the server, kept so a successful payment result can report it as the
     * AMOUNT property.
     */
    public BigDecimal customThemeCharges = BigDecimal.ZERO;
    // 4 while the custom theme charges block is shown, 0 otherwise
    public int selectedTab = 4;

    /**
     * Arguments are attached only when the id list is non-empty and the type is not the empty
     * string. With (["12","15"], "NEW_ORDER_NOTIFICATION") both are stored; with an empty list the
     * fragment has no arguments, so updatedOrderType stays null and the plain adapter constructor
     * is used.
     */
    public static OrderTabFragment newInstance(ArrayList<String> newOrdersId, String orderType) {

        OrderTabFragment fragment = new OrderTabFragment();

        if (newOrdersId != null && newOrdersId.size() > 0 && !orderType.equalsIgnoreCase("")) {

            Bundle args = new Bundle();
            args.putString("updated_order_type", orderType);

            args.putStringArrayList("new_order_id", newOrdersId);
            fragment.setArguments(args);

        }

        return fragment;
    }

    /**
     * Logs a page-viewed event and then records the page view. A missing analytics manager becomes
     * a NullPointerException that the catch passes to reportException, so screen tracking never
     * stops the tab from showing.
     */
    @Override
    public void trackScreen() {

        try {

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "NEW_ORDER_SUMMARY");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            if (analyticsManager == null) {
                throw new NullPointerException();
            }
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = properties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.logEvent(event);
            pageName = "STORE_ORDER_LIST";
            subPageName = "OPEN_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            trackingParams.put("IS_ADS_ENABLED", AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("ads_app_enabled", false));
            // lastSubPageName is passed before it is overwritten below, so the page view carries
            // the previous screen's sub page and the next screen sees OPEN_TAB.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.lastSubPageName);
            AnalyticsErrorReporter.previousPageName = pageName;
            AnalyticsErrorReporter.lastSubPageName = subPageName;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

    }

    /**
     * Requests one page of new orders and rebuilds the list from it. The parameters shadow the
     * fields of the same name, but the footer check further down compares against the field
     * pageSize.
     */
    public final void fetchOrders(final long pageSize, final long pageOffset) {

        isLoading = true;
        String token = AppUtils.getAuthToken(requireContext());
        long storeId = AppUtils.getStoreId(requireContext());

        String filter = getString(R.string.string_new);
        AppClient.getOrderItemsByStatusV2(token, storeId, filter, pageSize, pageOffset, "advanced", new AppClient.ApiCallback() {

            @Override
            public void onSuccess(Object responseObject) {

                OrderList orderListResponse = (OrderList) responseObject;
                isLoading = false;
                progressBar.setVisibility(View.GONE);

                // Returning here leaves isLoaded false, so the next time the tab becomes visible
                // the first page is fetched again.
                if (getHostActivity() == null || orderListResponse == null) return;

                // A non-null charge takes priority: the panel is shown instead of the orders, and
                // the order list in the response is not read.
                if (orderListResponse.getCustomThemeCharges() != null) {

                    customThemeCharges = orderListResponse.getCustomThemeCharges();
                    BigDecimal themeCharge = orderListResponse.getCustomThemeCharges();
                    boolean isPaymentPending = orderListResponse.isCustomThemeChargesPaymentPending();

                    blockUserLayout.setVisibility(View.VISIBLE);
                    AppUtils.trackPendingSubscriptionCharges("PENDING_SUBSCRIPTION_CHARGES", themeCharge, "NEW");
                    blockUserLayout.findViewById(R.id.button_email).setOnClickListener(new EmailOrderDetailsListener(OrderTabFragment.this));
                    // The pending note is shown only when the server marks the charge payment as
                    // pending.
                    paymentPendingText = blockUserLayout.findViewById(R.id.text_payment_pending);

                    if (isPaymentPending) {
                        paymentPendingText.setVisibility(View.VISIBLE);
                    } else {
                        paymentPendingText.setVisibility(View.GONE);
                    }

                    titleText = blockUserLayout.findViewById(com.ixneto.R.id.title);
                    titleText.setText(AppUtils.buildSubscriptionChargeMessage(getContext(), themeCharge));

                    MaterialButton payButton = blockUserLayout.findViewById(R.id.button_pay);
                    // BigDecimal prints as is, so a charge of 499.00 gives the pay label followed
                    // by a space and ₹499.00.
                    payButton.setText(getString(R.string.pay) + " \u20b9" + themeCharge);
                    payButton.setOnClickListener(new ThemeChargesClickListener(OrderTabFragment.this));

                    lockIcon = blockUserLayout.findViewById(R.id.ic_lock);
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
                    // A repeat count of 2 plays the bounce three times in all.
                    shake.setRepeatCount(2);
                    lockIcon.startAnimation(shake);
                    // selectedTab is stored with the count so setMenuVisibility can resend the
                    // same value later.
                    selectedTab = 4;
                    tabCountListener.onCountChanged(4);

                } else {

                    // No charge, so the panel is hidden and the order list is used.
                    selectedTab = 0;
                    blockUserLayout.setVisibility(View.GONE);
                    List<Order> orders = orderListResponse.getOrders();

                    if (getHostActivity() != null) {
                        if (orders.size() > 0) {

                            showEmptyState(false);

                            // Notification path: orders whose ids arrived in the arguments are
                            // flagged before the adapter is built.
                            if (updatedOrderType != null) {

                                Activity parentActivity = getHostActivity();
                                List<Order> updatedOrders = markUpdatedOrders(orders);
                                // By now markUpdatedOrders has removed each matched id, so
                                // newOrderIds holds only ids that matched no order on this page.
                                adapter = new SellerOrderListAdapter(parentActivity, updatedOrders, newOrderIds, updatedOrderType);

                                if (updatedOrderType.equalsIgnoreCase("NEW_ORDER_NOTIFICATION")) {

                                } else if (updatedOrderType.equalsIgnoreCase("DELAYED_ORDERS_NOTIFICATION")) {

                                }
                            } else {

                                Activity parentActivity = getHostActivity();
                                adapter = new SellerOrderListAdapter(parentActivity, orders);
                            }

                            // A new layout manager and adapter are created on each first-page load
                            // and replace any earlier ones.
                            Activity activity = getHostActivity();
                            layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                            orderList.setLayoutManager(layoutManager);
                            orderList.setAdapter(adapter);

                            // A full page means more may follow. With pageSize 10, ten orders add
                            // a loading footer and keep reachedEnd false, while seven orders set
                            // reachedEnd and add no footer.
                            if (orders.size() >= OrderTabFragment.this.pageSize) {
                                adapter.addLoadingFooter();
                                reachedEnd = false;
                            } else {
                                reachedEnd = true;
                            }

                            adapter.orderActionListener = new OrderItemClickListener(OrderTabFragment.this);

                        } else {

                            // An empty first page ends paging and shows the empty-state prompts
                            // with the no-pending-orders text.
                            reachedEnd = true;
                            emptyText.setText(R.string.no_new_orders_pending_for_approval);
                            showEmptyState(true);
                        }
                    }

                    tabCountListener.onCountChanged(0);
                }

                // Both the panel branch and the list branch mark the tab as loaded.
                isLoaded = true;
                AppPreferences pref = AppPreferences.getInstance(requireContext());
                // The total order count is saved to preferences and shown on the tab badge.
                // requireContext() must be an OrderListActivity for the cast to succeed.
                UiUtils.saveLongPreference(pref.preferences, "NUMBER_OF_OPEN_ORDERS", orderListResponse.getNumOrders());
                OrderListActivity orderListActivity = (OrderListActivity) requireContext();
                orderListActivity.updateTabBadge(orderListResponse.getNumOrders(), 0);
            }

            @Override
            public void onError(ApiError error) {

                // isLoaded stays false on error, so becoming visible again retries the first page.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(error));
            }
        });
    }

    /**
     * Flags in place each order whose id is in newOrderIds and returns the same list. Each matched
     * id is removed, so it flags at most one order and later orders scan fewer ids. For example,
     * orders [5, 8, 9] with ids [9, 5]: order 5 matches and leaves [9], order 8 matches nothing,
     * order 9 matches and leaves an empty list.
     */
    public final List<Order> markUpdatedOrders(List<Order> orders) {

        for (int i = 0; i < orders.size(); i++) {

            Iterator<Long> iterator = newOrderIds.iterator();
            while (iterator.hasNext()) {

                Long objectId = iterator.next();
                long newOrderId = objectId;
                long orderId = orders.get(i).getOrderId();

                if (orderId == newOrderId) {
                    orders.get(i).setOrderUpdated(true);
                    iterator.remove();
                    break;
                }
            }
        }

        return orders;
    }

    /**
     * When shown, the prompt depends on the cached inventory_count: 11 or more shows the
     * promote-store prompt, while 10 or fewer (0 if never stored) shows the add-products prompt.
     * Hiding turns off all three views; emptyText is handled by the caller.
     */
    public final void showEmptyState(boolean isVisible) {

        if (isVisible) {

            long inventoryCount = AppPreferences.getInstance(getHostActivity()).preferences.getLong("inventory_count", 0L);
            infoText.setVisibility(View.VISIBLE);

            if (inventoryCount > 10) {

                infoText.setText(getResources().getString(R.string.empty_orders_promote_store_prompt_info_text));
                addProductsText.setVisibility(View.GONE);
                promoteStoreLayout.setVisibility(View.VISIBLE);

            } else {

                infoText.setText(getResources().getString(R.string.empty_orders_add_products_prompt_info_text));
                addProductsText.setVisibility(View.VISIBLE);
                promoteStoreLayout.setVisibility(View.GONE);
            }

        } else {

            infoText.setVisibility(View.GONE);
            addProductsText.setVisibility(View.GONE);
            promoteStoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the option's process identifier. Each branch acts only while a host activity
     * exists and closes the sheet before launching the next screen; any other identifier is
     * ignored.
     */
    @Override
    public void onImageOptionSelected(ImageUploadOptionModel option) {

        int optionId = option.getProcessIdentifier();
        switch (optionId) {

            case 101:
                if (getHostActivity() != null) {
                    uploadOptionsSheet.dismiss();
                    // Camera results return with request code 900 and are handled in
                    // onActivityResult.
                    startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);
                }
                break;

            case 100:
                if (getHostActivity() != null) {
                    uploadOptionsSheet.dismiss();
                    // Gallery results return with request code 400, whose FLOW extra may send the
                    // user on to the camera or to Instagram.
                    startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(getHostActivity(), 10, 202, OrderListActivity.class.getSimpleName()), 400);
                }
                break;

            case 103:
                if (getHostActivity() != null) {
                    uploadOptionsSheet.dismiss();

                    // When Instagram is already linked, the loadInstaDirectly flag is saved before
                    // the inventory screen opens. Otherwise the login runs with request code 555,
                    // and an OK result opens the inventory screen from onActivityResult.
                    if (AppUtils.isInstagramLinked(getHostActivity())) {
                        SharedPreferences.Editor pref = AppPreferences.getInstance(getHostActivity()).preferences.edit();
                        pref.putBoolean("loadInstaDirectly", true);
                        pref.apply();

                        startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
                    } else {
                        String token = AppUtils.getAuthToken(getHostActivity());
                        String instagramAuthUrl = AppUtils.getInstagramAuthUrl(token);
                        Intent oauthIntent = InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramAuthUrl);
                        startActivityForResult(oauthIntent, 555);
                    }
                }
                break;
        }
    }

    /**
     * Builds the views, then starts the first fetch, then installs the scroll listener. The
     * new-order arguments are parsed last, into newOrderIds and updatedOrderType, which the fetch
     * callback reads when it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_order_list, container, false);
        blockUserLayout = layout.findViewById(R.id.block_user_on_orders_layout);
        infoText = layout.findViewById(R.id.empty_order_list_placeholder_info_textview);
        addProductsText = layout.findViewById(R.id.empty_order_list_placeholder_add_products_textview);
        addProductsText.setOnClickListener(this);
        promoteStoreLayout = layout.findViewById(R.id.empty_order_list_placeholder_promote_store_layout);
        promoteStoreLayout.setOnClickListener(this);

        // The sheet is created once per view, limited to single-product options, and reports
        // selections back to this fragment.
        uploadOptionsSheet = ImageUploadBottomSheet.newInstance(300);
        uploadOptionsSheet.showSingleProductOptions = Boolean.TRUE;
        uploadOptionsSheet.optionSelectedListener = this;

        progressBar = layout.findViewById(R.id.google_progress);
        // The progress bar stays visible until the fetch callback hides it on success or error.
        progressBar.setVisibility(View.VISIBLE);
        orderList = layout.findViewById(R.id.orderList);
        fetchOrders(pageSize, pageOffset);
        // Loads the next page when the last item comes into view. For example, 5 visible children,
        // first visible position 6 and 11 items (10 orders plus the footer) give 5 + 6 >= 11,
        // which triggers a load.
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !reachedEnd) {

                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                        pageOffset += 10L;
                        long limit = pageSize;
                        // isLoading is set before the request, so further scroll events skip
                        // loading until it is cleared again; OrderTabCallback receives the
                        // fragment and the limit used.
                        isLoading = true;

                        String authToken = AppUtils.getAuthToken(getHostActivity());
                        long storeId = AppUtils.getStoreId(getHostActivity());

                        String filter = getString(R.string.string_new);
                        AppClient.getOrderItemsByStatusV2(authToken, storeId, filter, limit, pageOffset, "advanced", new OrderTabCallback(OrderTabFragment.this, limit));
                    }
                }
            }
        });
        emptyText = layout.findViewById(R.id.empty_textview);

        if (getArguments() != null) {

            ArrayList<String> orderIds = getArguments().getStringArrayList("new_order_id");
            if (orderIds != null) {
                // Each argument string must parse as a long, or Long.valueOf throws.
                for (String id : orderIds) {
                    newOrderIds.add(Long.valueOf(id));
                }
            }

            updatedOrderType = getArguments().getString("updated_order_type");
        }

        return layout;
    }

    /**
     * The host is cast to three callback interfaces inside one try. If a cast fails, the fields
     * after it stay null and the exception is only recorded to Crashlytics.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        try {
            activityCallback = (OrderCallback) getHostActivity();
            tabCountListener = (CountCallback) getHostActivity();
            navigationListener = (MessageCallback) getHostActivity();
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * Routes results by request code: 555 for the Instagram login, 321 for the charge payment, 400
     * for the gallery flow and 900 for the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 555) {

            if (resultCode == Activity.RESULT_OK) {

                showErrorToast(getString(R.string.instagram_linked_successfully));
                startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
            }

        } else if (requestCode == 321 && data != null && data.hasExtra("IS_RAZORPAY_PAYMENT_RESULT")) {

            if (resultCode == Activity.RESULT_OK) {

                // The amount is the charge from the most recent fetch, not one carried in the
                // result.
                BigDecimal amount = customThemeCharges;
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("AMOUNT", amount);
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                if (analyticsManager == null) {
                    throw new NullPointerException();
                }
                AnalyticsEvent event = new AnalyticsEvent("SUBSCRIPTION_AMOUNT_PAID_SUCCESSFULLY");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);

                AppUtils.trackPendingSubscriptionView("SUCCESS_POP_UP");
                Context context = getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.dialog_order_payment_success, null);
                builder.setView(layout);
                // A non-cancelable dialog cannot be closed with back or an outside tap, so the OK
                // button's listener, which is given the dialog, is the way out.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();

                CustomTextView confirmDoneButton = layout.findViewById(R.id.button_ok);
                confirmDoneButton.setOnClickListener(new ConfirmDialogClickListener(OrderTabFragment.this, dialog));
                dialog.show();

            } else {

                AppUtils.trackPendingSubscriptionView("FAILURE_POP_UP");
                AppUtils.createPaymentFailureDialog(getContext()).show();
            }

        } else if (requestCode == 400) {

            // The FLOW value is matched case-insensitively: CAMERA reopens the camera with code
            // 900, and any other value follows the Instagram path used by option 103. The result
            // code is not checked here.
            if (data != null && data.hasExtra("FLOW")) {

                String flow = data.getStringExtra("FLOW");
                if (flow != null) {

                    if (flow.equalsIgnoreCase("CAMERA")) {
                        startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);
                    } else {
                        if (AppUtils.isInstagramLinked(getHostActivity())) {
                            SharedPreferences.Editor pref = AppPreferences.getInstance(getHostActivity()).preferences.edit();
                            pref.putBoolean("loadInstaDirectly", true);
                            pref.apply();

                            startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
                        } else {
                            String token = AppUtils.getAuthToken(getHostActivity());
                            String instagramAuthUrl = AppUtils.getInstagramAuthUrl(token);
                            Intent oauthIntent = InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramAuthUrl);
                            startActivityForResult(oauthIntent, 555);
                        }
                    }
                }
            }
        } else if (requestCode == 900) {

            // Only an OK result with extras is read; the single camera image is wrapped in a list
            // for the product management screen.
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {

                SellerProductImageModel cameraProductImage = (SellerProductImageModel) UiUtils.getParcelableExtraValue(data, "BUNDLE_CAMERA_IMAGE");
                if (cameraProductImage != null) {

                    ArrayList<SellerProductImageModel> cameraImages = new ArrayList<>();
                    cameraImages.add(cameraProductImage);
                    startActivity(StoreProductManagementActivity.newImageListIntent(getHostActivity(), cameraImages, getClass().getSimpleName()));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // isAttached is not declared here and is set on each attach.
        isAttached = true;
    }

    /**
     * Handles the two empty-state controls. Add-products logs a view click event and then opens
     * the upload sheet; the promote layout opens the store promotion screen.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.empty_order_list_placeholder_add_products_textview) {

            if (getHostActivity() != null) {

                HashMap<String, Object> properties = UiUtils.createMapOfTwoPairs("VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE",
                        "VIEW_TYPE", "NEW_ORDER_SUMMARY");
                // As in trackScreen, a missing analytics manager throws here, but no catch
                // surrounds it in this handler.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                if (analyticsManager == null) {
                    throw new NullPointerException();
                }
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);

                uploadOptionsSheet.show(getFragmentManager(), "imageUploadBottomSheetDialog");
            }

        } else if (id == R.id.empty_order_list_placeholder_promote_store_layout) {

            if (getHostActivity() != null) { startActivity(StorePromotionManagementActivity.createIntent(getContext())); }
        }
    }

    @Override
    public void onDestroy() {

        // Restores the paging fields to their initial values of 10 and 0.
        super.onDestroy();

        pageSize = 10L;
        pageOffset = 0L;
    }

    @Override
    public void onDetach() {

        // Drops the host references cast in onActivityCreated so the fragment holds none of them
        // after detaching.
        super.onDetach();

        activityCallback = null;
        tabCountListener = null;
        navigationListener = null;
    }

    /**
     * When the tab becomes visible, tracks the screen, resends the stored tab count if the
     * listener is set and, if no page has loaded yet, schedules a retry.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {

        super.setMenuVisibility(visible);
        if (visible) {

            trackScreen();
            if (tabCountListener != null) {
                tabCountListener.onCountChanged(selectedTab);
            }

            // Without a view, onCreateView has not run yet, and it starts its own first fetch.
            if (getView() == null) return;
            if (!isLoaded) {

                // Retries the first page after 500 ms if it has not loaded yet, unless the fragment
                // has left its host by then or a fetch is still in flight. The TimerTask runs on a
                // timer thread, not the main thread.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        if (!isAdded() || isLoading) return;
                        fetchOrders(pageSize, pageOffset);
                    }
                }, 500L);
            }
        }
    }
}
