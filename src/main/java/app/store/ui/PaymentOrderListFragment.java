/*
 * Shows the store's orders with status "settlement" in a paged list, with an empty-state prompt
 * that leads to adding products or promoting the store. onCreateView loads the first page and
 * installs a scroll listener that sends later pages to OrderListCallback. loadOrders builds a new
 * adapter and layout manager from each response it gets. Paging state is shared through loading,
 * endReached, pageSize and pageOffset. The scroll listener needs layoutManager, which exists only
 * after a non-empty response to loadOrders. The empty-state actions open an image-upload sheet
 * whose gallery, camera and Instagram flows continue in onActivityResult by request code.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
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
import app.callbacks.OrderCallback;
import app.core.bundle.UiUtils;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.SellerOrderListAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PaymentOrderListFragment extends BaseListFragment implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    public SellerOrderListAdapter orderAdapter;

    /**
     * Becomes true once loadOrders gets a non-null order list; until then setMenuVisibility
     * retries the load.
     */
    public boolean loaded = false;
    public OrderCallback callback;
    public CountCallback listener;

    public RecyclerView orderListView;
    public ProgressBar progressBar;
    public TextView emptyTextView;

    public LinearLayout promoteStoreLayout;
    public CustomTextView infoTextView;
    public CustomTextView addProductsTextView;
    public ImageUploadBottomSheet imageUploadSheet;

    public LinearLayoutManager layoutManager;
    /**
     * True once a response held fewer than pageSize orders or none, which stops the scroll
     * listener.
     */
    public boolean endReached = false;
    /**
     * True while a request is outstanding, so scroll events do not send another.
     */
    public boolean loading = false;
    public long pageSize = 10;

    /**
     * Offset of the last requested page; the scroll listener adds 10 per page and onDestroy resets
     * it to 0.
     */
    public long pageOffset = 0;

    @Override
    public void trackScreen() {
        // Sends a PAGE_VIEWED event for the payments tab. It then records a page view that carries
        // the previous screen's label, before replacing the reporter's action and label with this
        // page's names.
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "PAYMENTS_ORDER_SUMMARY");
            // Only logs when the instance is missing; trackEvent below then throws, and the catch
            // reports it.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = properties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);

            pageName = "STORE_ORDER_LIST";
            subPageName = "PAYMENT_TAB";

            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            trackingParams.put("IS_ADS_ENABLED", AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("ads_app_enabled", false));

            // Uses the label left by the screen tracked before this one, since the lines after
            // overwrite it.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        infoTextView = rootView.findViewById(R.id.empty_order_list_placeholder_info_textview);
        addProductsTextView = (CustomTextView) rootView.findViewById(R.id.empty_order_list_placeholder_add_products_textview);
        addProductsTextView.setOnClickListener(this);
        promoteStoreLayout = (LinearLayout) rootView.findViewById(R.id.empty_order_list_placeholder_promote_store_layout);
        promoteStoreLayout.setOnClickListener(this);
        // Created once per view; the selected option comes back to onImageOptionSelected through
        // optionSelectedListener.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(300);
        imageUploadSheet.showSingleProductOptions = Boolean.TRUE;
        imageUploadSheet.optionSelectedListener = this;

        progressBar = (ProgressBar) rootView.findViewById(R.id.google_progress);
        progressBar.setVisibility(View.VISIBLE);
        orderListView = (RecyclerView) rootView.findViewById(R.id.orderList);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_textview);

        // The first request uses the current offset, which is 0 unless earlier paging advanced it
        // without onDestroy running.
        loadOrders(pageSize, pageOffset);

        orderListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Depends on layoutManager, which loadOrders assigns only when a response holds at
                // least one order.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Request the next page once the end of the list is visible
                if (!loading && !endReached) {
                    // Example: 10 items, first visible position 4 and 6 visible children gives 10
                    // >= 10, so the page at offset 10 is requested.
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                        // Steps by a fixed 10 rather than pageSize; the two agree while pageSize
                        // is 10.
                        pageOffset += 10L;
                        long limit = pageSize;
                        // loading is set before the request, so further scroll events do nothing
                        // until OrderListCallback handles the response.
                        loading = true;
                        // Later pages go to OrderListCallback with the limit used, instead of the
                        // anonymous callback in loadOrders that replaces the adapter.
                        AppClient.getOrderItemsByStatus(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()),
                                "settlement", limit, pageOffset, "advanced",
                                new OrderListCallback(PaymentOrderListFragment.this, limit));
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // When the host does not implement OrderCallback the cast throws; the exception is
            // recorded and callback stays null.
            callback = (OrderCallback) getHostActivity();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        trackOnResume = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host references so they are not used after the fragment leaves the activity.
        callback = null;
        listener = null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A plain cast, so a non-null host must implement CountCallback; each time the tab
            // becomes visible the count is reset to 0 and the screen tracked.
            listener = (CountCallback) getHostActivity();
            if (listener != null) {
                listener.onCountChanged(0);
            }
            trackScreen();

        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && getView() != null) {
            // Retries the first load 500 ms after the tab is shown with a view, as long as no
            // order list has arrived.
            if (!loaded) {
                // java.util.Timer runs the task on its own background thread, not the main thread.
                Timer timer = new Timer();

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        loadOrders(pageSize, pageOffset);
                    }
                };
                timer.schedule(task, 500);

            }
        }
    }

    public final void loadOrders(final long limit, final long offset) {
        // Set before the request so scroll events send nothing until a response clears it.
        this.loading = true;
        AppClient.getOrderItemsByStatus(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()),
                "settlement", limit, offset, "advanced", new AppClient.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        progressBar.setVisibility(View.GONE);
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        OrderList orderList = (OrderList) result;
                        // Cleared before the host check, so paging is unblocked even when the
                        // response arrives after the fragment left the activity.
                        loading = false;
                        progressBar.setVisibility(View.GONE);

                        if (getHostActivity() != null) {
                            if (orderList != null) {
                                List<Order> orders = orderList.getOrders();
                                if (getHostActivity() != null) {
                                    if (orders.size() > 0) {
                                        showEmptyState(false);
                                        // Each successful response replaces the adapter and layout
                                        // manager, so the list then holds only that response's
                                        // orders.
                                        orderAdapter = new SellerOrderListAdapter(getHostActivity(), orders);
                                        layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
                                        orderListView.setLayoutManager(layoutManager);
                                        orderListView.setAdapter(orderAdapter);
                                        orderAdapter.orderActionListener = new PaymentOrderActionListener(PaymentOrderListFragment.this);
                                        // A full page such as 10 of pageSize 10 adds a loading
                                        // footer and keeps paging open; 7 of 10 marks the end.
                                        if (orders.size() >= pageSize) {
                                            orderAdapter.addLoadingFooter();
                                            endReached = false;
                                        } else {
                                            endReached = true;
                                        }
                                    } else {
                                        endReached = true;
                                        emptyTextView.setText("No orders pending for payment settlement.");
                                        showEmptyState(true);
                                    }
                                }

                                loaded = true;
                                AppPreferences.getInstance(getHostActivity()).getBoolean(AppConfig.PICKUP_TAB_ENABLED_KEY);
                            }
                        }
                    }
                });
    }

    public final void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            // An unknown count reads as 0, so up to 10 products prompts adding products and more
            // prompts promoting the store.
            long inventoryCount = AppPreferences.getInstance(getHostActivity()).preferences.getLong("inventory_count", 0L);
            infoTextView.setVisibility(View.VISIBLE);
            if (inventoryCount <= 10L) {
                infoTextView.setText(getResources().getString(R.string.empty_orders_add_products_prompt_info_text));
                addProductsTextView.setVisibility(View.VISIBLE);
                promoteStoreLayout.setVisibility(View.GONE);
            } else {
                infoTextView.setText(getResources().getString(R.string.empty_orders_promote_store_prompt_info_text));
                addProductsTextView.setVisibility(View.GONE);
                promoteStoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            infoTextView.setVisibility(View.GONE);
            addProductsTextView.setVisibility(View.GONE);
            promoteStoreLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_order_list_placeholder_add_products_textview:
                if (getHostActivity() != null) {
                    // Records the click with its view text and the payments page type, then opens
                    // the upload sheet.
                    HashMap hashMap = UiUtils.createMapOfTwoPairs("VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE",
                            "VIEW_TYPE", "PAYMENTS_ORDER_SUMMARY");
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                    event.eventProperties = hashMap;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(event);
                    imageUploadSheet.show(getFragmentManager(), "imageUploadBottomSheetDialog");
                }
                break;

            case R.id.empty_order_list_placeholder_promote_store_layout:
                if (getHostActivity() != null) {
                    startActivity(StorePromotionManagementActivity.createIntent(getContext()));
                }
                break;
        }
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel option) {
        // Option 100 opens gallery albums with request 400, 101 the camera with 900, and 103
        // Instagram with 555 or the inventory screen; other ids are ignored.
        switch (option.getProcessIdentifier()) {
            case 100:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();

                    Intent intent = PhoneGalleryAlbumsActivity.createIntentWithFlow(getHostActivity(),
                            10,
                            202,
                            OrderListActivity.class.getSimpleName());

                    startActivityForResult(intent, 400);
                }
                break;
            case 101:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    Intent intent = CameraImageUploadActivity.createIntent(getHostActivity(), 90);
                    startActivityForResult(intent, 900);
                }
                break;
            case 103:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    if (AppUtils.isInstagramLinked(getHostActivity())) {
                        SharedPreferences.Editor editor = AppPreferences.getInstance(getHostActivity()).preferences.edit();
                        // Sets loadInstaDirectly to true in preferences before opening the
                        // inventory screen with argument 1.
                        editor.putBoolean("loadInstaDirectly", true);
                        editor.apply();
                        Intent intent = StoreInventoryManagementActivity.createIntent(getHostActivity(), 1);
                        startActivity(intent);
                    } else {
                        String authUrl = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                        Intent instagramLoginIntent = InstagramLoginActivity.createLoginIntent(getHostActivity(), authUrl);
                        startActivityForResult(instagramLoginIntent, 555);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A linked account opens the inventory screen only when the login returns RESULT_OK.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                showErrorToast("Instagram linked successfully");
                Intent intent = StoreInventoryManagementActivity.createIntent(getHostActivity(), 1);
                startActivity(intent);
            }
        } else if (requestCode == 400) {

            // The gallery result is read from its FLOW extra, not its result code. CAMERA switches
            // to camera capture; any other value follows the same Instagram path as option 103.
            if (data != null && data.hasExtra("FLOW")) {
                String flow = data.getStringExtra("FLOW");
                if (flow != null) {
                    if (flow.equalsIgnoreCase("CAMERA")) {
                        Intent intent = CameraImageUploadActivity.createIntent(getHostActivity(), 90);
                        startActivityForResult(intent, 900);
                    } else {
                        if (AppUtils.isInstagramLinked(getHostActivity())) {
                            SharedPreferences.Editor editor = AppPreferences.getInstance(getHostActivity()).preferences.edit();
                            editor.putBoolean("loadInstaDirectly", true);
                            editor.apply();
                            Intent intent = StoreInventoryManagementActivity.createIntent(getHostActivity(), 1);
                            startActivity(intent);
                        } else {
                            String authUrl = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                            Intent instagramLoginIntent = InstagramLoginActivity.createLoginIntent(getHostActivity(), authUrl);
                            startActivityForResult(instagramLoginIntent, 555);
                        }
                    }
                }
            }
        } else if (requestCode == 900) {
            // data is dereferenced whenever the result is RESULT_OK, so this branch requires a
            // non-null Intent in that case.
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                // The single captured image becomes a one-element list for the product management
                // screen.
                SellerProductImageModel imageModel = (SellerProductImageModel) UiUtils.getParcelableExtraValue(data, "BUNDLE_CAMERA_IMAGE");
                if (imageModel != null) {
                    ArrayList<SellerProductImageModel> allSelectedImages = new ArrayList<>();
                    allSelectedImages.add(imageModel);
                    startActivity(StoreProductManagementActivity.newImageListIntent(getHostActivity(), allSelectedImages, getClass().getSimpleName()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging so the next load starts at offset 0 with size 10; loaded and endReached
        // keep their values.
        pageSize = 10;
        pageOffset = 0;
    }
}
