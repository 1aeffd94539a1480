/*
 * Shows the store's orders in the pickup state as a paged list inside the order list screen, with
 * an empty-state prompt when there are none. onCreateView wires the views and fetches the first
 * page; a scroll listener asks for further pages, and the loading and allLoaded flags block
 * overlapping or pointless requests. An empty list shows one of two prompts depending on the
 * stored inventory count. One offers adding products through an image upload sheet whose choices
 * lead to the album picker, the camera or an Instagram flow; the other offers store promotion.
 * onActivityResult continues those flows, and visibility callbacks retry the load and report
 * tracking. The host is cast to OrderListActivity on success and to CountCallback when visible.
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
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;

public class PickupOrderListFragment extends BaseListFragment implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    /**
     * Set only after a successful response with a body; setMenuVisibility retries the load while
     * it is still false.
     */
    public boolean loaded = false;
    public ProgressBar progressBar;
    /**
     * Becomes true once a page comes back with fewer than pageSize orders or none, which stops the
     * scroll listener from fetching more.
     */
    public boolean allLoaded = false;
    /**
     * True while a request is in flight; both request paths set it and the success callback in
     * loadOrders clears it.
     */
    public boolean loading = false;
    public RecyclerView orderList;
    public LinearLayoutManager layoutManager;
    public OrderCallback hostListener;
    public SellerOrderListAdapter orderAdapter;
    /**
     * Each request asks for pageSize orders. The scroll path raises pageOffset by 10 per extra
     * page, so pages run 0, 10, 20, and onDestroy puts both back to 10 and 0.
     */
    public long pageSize = 10L,
            pageOffset = 0L;
    public TextView emptyText;
    /**
     * Filled from the host when the tab becomes visible and cleared on detach.
     */
    public CountCallback dashboardListener;

    public CustomTextView infoText;
    public CustomTextView addProductsText;
    public LinearLayout promoteStoreLayout;
    public ImageUploadBottomSheet imageUploadSheet;

    public PickupOrderListFragment() {
    }

    /**
     * Sends a PAGE_VIEWED event for the dispatch order summary. It then records a page view
     * through storePrefs with sub page PICKUP_TAB and the ads flag, and sets
     * AnalyticsErrorReporter's action and label to this tab. Any failure, including the
     * null-pointer exception thrown when AppAnalyticsManager is unset, is reported, not thrown.
     */
    @Override
    public void trackScreen() {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "DISPATCH_ORDER_SUMMARY");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
            if (appAnalyticsManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullParameter("PAGE_VIEWED", "eventName");
            Intrinsics.checkNotNullParameter(eventProperties, "eventProperties");
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.forPlatforms(Platform.CLEVER_TAP);
            appAnalyticsManager.trackEvent(event);

            pageName = "STORE_ORDER_LIST";
            subPageName = "PICKUP_TAB";
            trackingParams = new HashMap<>();

            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // The ads flag defaults to false when it was never stored.
            trackingParams.put("IS_ADS_ENABLED", AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("ads_app_enabled", false));
            // The label still holds the previous screen's value at this point; it is overwritten
            // just below.
            storePrefs.trackPageView(pageName, trackingParams,
                    AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e){
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Requests one page of pickup orders in "advanced" mode. The success path hands the page to
     * updateOrdersIn, which builds a new adapter, so the list shows this page in place of what was
     * there.
     */
    public final void loadOrders(long size, long offset) {
        loading = true;

        AppClient.getOrderItemsByStatus(AppUtils.getAuthToken(getHostActivity()),
                AppUtils.getStoreId(getHostActivity()),
                "pickup",
                size, offset,
                "advanced",
                new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        OrderList result = (OrderList) response;
                        loading = false;
                        // The spinner hides before the null checks, so it goes away even when the
                        // response cannot be used.
                        progressBar.setVisibility(View.GONE);
                        // A detached fragment or a null body returns early and leaves loaded
                        // false, so the next time the tab becomes visible it loads again.
                        if (getHostActivity() == null || result == null)
                            return;

                        List<Order> orders = result.getOrders();
                        updateOrdersIn(orders);
                        loaded = true;
                        ((OrderListActivity) getHostActivity()).updateTabBadge(result.getNumOrders(), 2);
                    }

                    @Override
                    public void onError(ApiError error) {
                        // On failure the spinner hides and the extracted server message is shown
                        // in a dialog.
                        progressBar.setVisibility(View.GONE);
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }
                });
    }

    /**
     * Picks the empty-state prompt from the stored inventory count, which defaults to 0. With 10
     * or fewer products it asks to add products; above 10 it offers promotion. For example, 10
     * shows the add-products prompt and 11 the promote prompt. Passing false hides all three
     * views.
     */
    public final void setEmptyStateVisible(boolean visible) {
        if(visible) {
            long productCount = AppPreferences.getInstance(getHostActivity()).preferences.getLong("inventory_count", 0L);
            infoText.setVisibility(View.VISIBLE);

            if(productCount <= 10) {
                infoText.setText(getResources().getString(R.string.empty_orders_add_products_prompt_info_text));
                addProductsText.setVisibility(View.VISIBLE);
                promoteStoreLayout.setVisibility(View.GONE);
            }
            else {
                infoText.setText(getResources().getString(R.string.empty_orders_promote_store_prompt_info_text));
                addProductsText.setVisibility(View.GONE);
                promoteStoreLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            infoText.setVisibility(View.GONE);
            addProductsText.setVisibility(View.GONE);
            promoteStoreLayout.setVisibility(View.GONE);
        }
    }

    private void updateOrdersIn(List<Order> orders) {
        if (getHostActivity() == null)
            return;

        // A non-empty page hides the empty state and gets a new adapter and layout manager each
        // time.
        if (orders.size() > 0) {
            setEmptyStateVisible(false);
            orderAdapter = new SellerOrderListAdapter(getHostActivity(), orders);
            // The scroll listener reads this layoutManager field for its position counts, so it
            // gets its value here once orders arrive.
            layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
            orderList.setLayoutManager(layoutManager);
            orderList.setAdapter(orderAdapter);
            // Row actions are routed back to this fragment through OrderSelectionListener.
            orderAdapter.orderActionListener = new OrderSelectionListener(PickupOrderListFragment.this);
            // A full page may have more after it, so a loading footer is added and paging stays
            // open. With pageSize 10, a page of 10 keeps allLoaded false, while 7 sets it true.
            if (orders.size() >= pageSize) {
                orderAdapter.addLoadingFooter();
                allLoaded = false;
            } else {
                allLoaded = true;
            }

        } else {
            // No orders: paging stops and the empty-state prompt is chosen by inventory count.
            allLoaded = true;
            emptyText.setText("No orders pending for courier pickup.");
            setEmptyStateVisible(true);
        }
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel item) {
        switch (item.getProcessIdentifier()) {
            case 100: {
                if (getHostActivity() == null)
                    return;

                imageUploadSheet.dismiss();
                startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(getHostActivity(), 10,
                        202, OrderListActivity.class.getSimpleName()), 400);

                break;
            }

            case 101: {
                if (getHostActivity() == null)
                    return;

                imageUploadSheet.dismiss();
                startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);

                break;
            }

            case 103: {
                if (getHostActivity() == null)
                    return;

                imageUploadSheet.dismiss();

                // When Instagram is already linked, the loadInstaDirectly preference is set and
                // inventory management opens. Otherwise the login screen opens with an auth URL
                // built from the auth token, and its answer comes back as request 555.
                if (AppUtils.isInstagramLinked(getHostActivity())) {
                    SharedPreferences.Editor editor = AppPreferences.getInstance(getHostActivity()).preferences.edit();
                    editor.putBoolean("loadInstaDirectly", true);
                    editor.apply();

                    startActivity(StoreInventoryManagementActivity.newIntent(getHostActivity(), 1));
                } else {
                    String url = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                    startActivityForResult(InstagramLoginActivity.newIntent(getHostActivity(), url), 555);
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If the host does not implement OrderCallback, the ClassCastException is recorded in
            // Crashlytics and hostListener stays null.
            hostListener = (OrderCallback) getHostActivity();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 555) {
            if(resultCode == Activity.RESULT_OK) {
                showErrorToast("Instagram linked successfully");
                startActivity(StoreInventoryManagementActivity.newIntent(getHostActivity(), 1));
            }
        }
        else if (requestCode == 400) {
            if(data != null) {
                if (data.hasExtra("FLOW")) {
                    String flow = data.getStringExtra("FLOW");
                    if(flow != null) {
                        if (flow.equalsIgnoreCase("CAMERA")) {
                            startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);
                        } else {
                            if (AppUtils.isInstagramLinked(getHostActivity())) {
                                SharedPreferences.Editor editor = AppPreferences.getInstance(getHostActivity()).preferences.edit();
                                editor.putBoolean("loadInstaDirectly", true);
                                editor.apply();

                                startActivity(StoreInventoryManagementActivity.newIntent(getHostActivity(), 1));
                            } else {
                                String url = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                                startActivityForResult(InstagramLoginActivity.newIntent(getHostActivity(), url), 555);
                            }
                        }
                    }
                }
            }
        }
        else if((requestCode == 900) && (resultCode == Activity.RESULT_OK)) {
            if(data.getExtras() != null) {
                SellerProductImageModel imageModel =
                        (SellerProductImageModel) UiUtils.getParcelableExtraValue(
                                data, "BUNDLE_CAMERA_IMAGE");
                if(imageModel != null) {
                    ArrayList productImageModelList = new ArrayList<>();
                    productImageModelList.add(imageModel);

                    startActivity(StoreProductManagementActivity.newImageListIntent(
                            getHostActivity(), productImageModelList, getClass().getSimpleName()));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the inherited trackOnResume flag as soon as the fragment attaches.
        trackOnResume = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_order_list_placeholder_add_products_textview: {
                if(getHostActivity() == null)
                    return;

                HashMap eventAttributes = UiUtils.createMapOfTwoPairs(
                        "VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE",
                        "VIEW_TYPE", "DISPATCH_ORDER_SUMMARY"
                );
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                if (appAnalyticsManager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
                Intrinsics.checkNotNullParameter(eventAttributes, "eventProperties");
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = eventAttributes;
                event.forPlatforms(Platform.CLEVER_TAP);
                appAnalyticsManager.trackEvent(event);
                // The sheet's choices come back through onImageOptionSelected, since this fragment
                // is set as its listener in onCreateView.
                imageUploadSheet.show(getFragmentManager(), "imageUploadBottomSheetDialog");
                break;
            }

            case R.id.empty_order_list_placeholder_promote_store_layout: {
                if (getHostActivity() == null)
                    return;

                startActivity(StorePromotionManagementActivity.newIntent(getContext()));
                break;
            }

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);

        infoText = (CustomTextView) rootView.findViewById(R.id.empty_order_list_placeholder_info_textview);
        addProductsText = (CustomTextView)rootView.findViewById(R.id.empty_order_list_placeholder_add_products_textview);
        addProductsText.setOnClickListener(this);
        promoteStoreLayout = (LinearLayout) rootView.findViewById(R.id.empty_order_list_placeholder_promote_store_layout);
        promoteStoreLayout.setOnClickListener(this);

        // A new sheet is built for each view, limited to single-product options, and reports
        // choices back to this fragment.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(300);
        imageUploadSheet.showSingleProductOptions = Boolean.TRUE;
        imageUploadSheet.optionSelectedListener = this;

        progressBar = (ProgressBar) rootView.findViewById(R.id.google_progress);
        // Stays visible until the first response or error arrives.
        progressBar.setVisibility(View.VISIBLE);

        orderList = (RecyclerView) rootView.findViewById(R.id.orderList);
        emptyText = (TextView) rootView.findViewById(R.id.empty_textview);

        // After each scroll, fetches the next page once the last visible position reaches the item
        // count. For example, with 11 items (10 orders plus the footer), first visible 2 and 9
        // visible, 2 + 9 = 11 is not below 11, so a request is made.
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int first = layoutManager.findFirstVisibleItemPosition();

                if (loading || allLoaded || (visibleItemCount + first) < itemCount)
                    return;

                // Reached the end of the list: request the next page
                pageOffset += 10L;
                // Unlike loadOrders, this path hands the response to PickupOrderListCallback,
                // giving it the fragment and the requested size.
                long size = pageSize;
                loading = true;
                AppClient.getOrderItemsByStatus(AppUtils.getAuthToken(getHostActivity()),
                        AppUtils.getStoreId(getHostActivity()),
                        "pickup",
                        size, pageOffset,
                        "advanced",
                        new PickupOrderListCallback(PickupOrderListFragment.this, size));
            }
        });
        // The first request uses size 10 and offset 0. If the view is recreated before onDestroy,
        // it uses whatever offset paging has reached.
        loadOrders(pageSize, pageOffset);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Brings paging back to size 10 and offset 0.
        pageSize = 10L;
        pageOffset = 0L;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostListener = null;
        dashboardListener = null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only when the tab becomes the visible menu, its view exists and nothing has loaded yet,
        // loadOrders runs 500 ms later on a Timer thread.
        if (menuVisible && getView() != null && !loaded) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    loadOrders(pageSize, pageOffset);
                }
            }, 500);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, the host gets a count of 0 through CountCallback and the page is
        // tracked. The cast throws ClassCastException if the host does not implement
        // CountCallback.
        if (isVisibleToUser) {
            dashboardListener = (CountCallback) getHostActivity();
            if (dashboardListener != null) {
                dashboardListener.onCountChanged(0);
            }

            trackScreen();
        }
    }
}
