/*
 * Shows the store's closed orders in a paged list, or an empty state that prompts the seller to
 * add products or promote the store depending on inventory size. onCreateView wires the views and
 * requests the first page, and loadClosedOrders hands the result to setOrders, which builds the
 * adapter and sets reachedEnd. A scroll listener then requests later pages while loading and
 * reachedEnd are both false, advancing pageOffset. The add-products prompt opens a bottom sheet
 * whose gallery, camera and linked-account options start activities, and onActivityResult
 * continues those flows by request code.
 */
package app.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import app.analytics.AppAnalyticsManager;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OrderPageFragment extends BaseListFragment implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    /**
     * Set only after a page arrives while the host activity is present; setMenuVisibility retries
     * the load while this stays false.
     */
    public boolean loaded;
    public ProgressBar progressBar;
    public TextView emptyTextView;
    public RecyclerView orderList;
    public LinearLayoutManager layoutManager;
    /**
     * True once a first page came back shorter than pageSize or empty; it stops the scroll
     * listener from requesting more pages.
     */
    public boolean reachedEnd = false;
    /**
     * Set before each request and cleared in the success callback, so the scroll listener does not
     * start a second request while one is pending.
     */
    public boolean loading = false;
    public OrderCallback orderListHost;
    public CountCallback tabHost;
    /**
     * Page length sent with every request and compared with the first page's size in setOrders;
     * pageOffset is the index of the first order requested.
     */
    public long pageSize = 10;
    public long pageOffset = 0;
    public SellerOrderListAdapter adapter;
    public CustomTextView infoTextView;
    public CustomTextView addProductsTextView;
    public LinearLayout promoteStoreLayout;
    public ImageUploadBottomSheet imageUploadSheet;

    public OrderPageFragment() {
        this.loaded = false;
    }

    /**
     * Sends a PAGE_VIEWED event, then a page view that carries the previous sub page name. Only
     * after that does it record this page and sub page as the last ones, so the next screen
     * reports them. Any exception goes to AnalyticsErrorReporter, so a tracking failure does not
     * propagate into the visibility callback.
     */
    @Override
    public void trackScreen() {

        try {
            Map<String, Object> eventPropertyMap = new HashMap<>();
            eventPropertyMap.put("PAGE_NAME", "CLOSED_ORDER_SUMMARY");

            AppAnalyticsManager.getInstance().trackEvent("PAGE_VIEWED", eventPropertyMap);
            pageName = "STORE_ORDER_LIST";
            subPageName = "CLOSED_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // The ads flag is read from preferences and defaults to false when it has never been
            // stored.
            trackingParams.put("IS_ADS_ENABLED", AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("ads_app_enabled", false));
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.lastSubPageName);
            AnalyticsErrorReporter.lastPageName = pageName;
            AnalyticsErrorReporter.lastSubPageName = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.report(e);
        }
    }


    /**
     * Resets paging so a reused instance starts again from the first page of 10.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pageSize = 10;
        pageOffset = 0;
    }

    /**
     * Fetches one page of closed orders sorted as "advanced" and replaces the shown list with it
     * through setOrders. The success path skips the result when the host activity is gone, so a
     * response that arrives after detach neither touches the list nor marks the fragment loaded.
     */
    public final void loadClosedOrders(long pageSize, long pageOffset) {
        loading = true;
        String user_token = AppUtils.getAuthToken(getHostActivity());
        long storeId = AppUtils.getStoreId(getHostActivity());
        String orderState = "closed";
        String sortBy = "advanced";

        AppClient.getOrderItemsByStatus(user_token, storeId, orderState, pageSize, pageOffset, sortBy, new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                OrderList orderList = (OrderList) obj;
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (getHostActivity() != null && orderList != null) {
                    List<Order> orders = orderList.getOrders();
                    setOrders(orders);
                    loaded = true;
                    AppPreferences.getInstance(getHostActivity()).getBoolean(AppConfig.pickupTabEnabledKey);
                    AppPreferences.getInstance(getHostActivity()).getBoolean(AppConfig.paymentTabEnabledKey);
                }
            }

            @Override
            public void onError(ApiError error) {

                // On failure the spinner is hidden and the message extracted from the ApiError is
                // shown in a dialog.
                progressBar.setVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(error));
            }
        });
    }

    /**
     * Builds a fresh adapter and layout manager for the given orders, so each call discards the
     * items shown before. Pages requested by scrolling are passed to OrderPageCallback instead of
     * this method.
     */
    private void setOrders(List<Order> orders) {
        if (getHostActivity() != null) {
            if (orders.size() > 0) {
                setEmptyStateVisible(false);
                adapter = new SellerOrderListAdapter(getHostActivity(), orders);

                layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
                orderList.setLayoutManager(layoutManager);
                orderList.setAdapter(adapter);
                // Item actions go through OrderPageItemClickListener, which receives this
                // fragment.
                adapter.orderActionListener = new OrderPageItemClickListener(OrderPageFragment.this);

                // A full page suggests more may follow. With pageSize 10, a page of 10 orders adds
                // a loading footer and keeps paging on, while a page of 7 sets reachedEnd and adds
                // no footer.
                if (orders.size() >= pageSize) {
                    adapter.addLoadingFooter();
                    reachedEnd = false;
                } else {
                    reachedEnd = true;
                }

            } else {
                // An empty first page ends paging and shows the empty-state prompt in place of the
                // list.
                reachedEnd = true;
                emptyTextView.setText("No orders completed yet.");
                setEmptyStateVisible(true);
            }

        }
    }

    /**
     * Picks the empty-state prompt from the cached inventory_count, which defaults to 0 when
     * absent. A count of 10 or less shows the add-products prompt, and 11 or more shows the
     * promote-store layout. Passing false hides all three views.
     */
    public final void setEmptyStateVisible(boolean visible) {
        if (visible) {
            long inventoryCount = AppPreferences.getInstance(getHostActivity()).preferences.getLong("inventory_count", 0L);
            infoTextView.setVisibility(View.VISIBLE);
            if (inventoryCount <= 10) {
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

    /**
     * Each time the tab becomes visible, the host activity is cast to CountCallback, its count is
     * set to 0 and the screen view is tracked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tabHost = (CountCallback) getHostActivity();
            if (tabHost != null) {
                tabHost.onCountChanged(0);
            }
            trackScreen();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // isAttached is inherited state, set here once the fragment is attached to a context.
        isAttached = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Finds the empty-state and list views, gives this fragment the clicks on both prompts,
        // and prepares the image upload sheet before the first request starts.
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        infoTextView = (CustomTextView) view.findViewById(R.id.empty_order_list_placeholder_info_textview);

        addProductsTextView = (CustomTextView) view.findViewById(R.id.empty_order_list_placeholder_add_products_textview);

        addProductsTextView.setOnClickListener(this);

        promoteStoreLayout = (LinearLayout) view.findViewById(R.id.empty_order_list_placeholder_promote_store_layout);
        promoteStoreLayout.setOnClickListener(this);

        // The sheet is created once per view, limited to single-product options, and reused by
        // every add-products click.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(300);
        imageUploadSheet.showSingleProductOptions = Boolean.TRUE;
        imageUploadSheet.optionSelectedListener = this;
        progressBar = (ProgressBar) view.findViewById(R.id.google_progress);
        // The spinner stays visible until the first request succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        orderList = (RecyclerView) view.findViewById(R.id.orderList);
        emptyTextView = (TextView) view.findViewById(R.id.empty_textview);

        // The offset is reset so a recreated view always loads from the first order.
        pageOffset = 0;
        loadClosedOrders(pageSize, pageOffset);
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads more when the last visible position reaches the item count. With 11 items,
                // 6 visible and the first visible at position 5, 6 + 5 = 11 triggers the next
                // page. layoutManager is assigned only in setOrders, after a non-empty first page.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (!loading && !reachedEnd) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // The offset advances by 10, which matches pageSize. loading is set before
                        // the request, so further scroll events are ignored until it completes.
                        pageOffset += 10;
                        OrderPageCallback callback = new OrderPageCallback(OrderPageFragment.this, pageSize);
                        loading = true;
                        String user_token = AppUtils.getAuthToken(getHostActivity());
                        long storeId = AppUtils.getStoreId(getHostActivity());
                        String orderState = "closed";
                        String sortBy = "advanced";

                        // The result goes to an OrderPageCallback built with this fragment and
                        // pageSize, not to setOrders.
                        AppClient.getOrderItemsByStatus(user_token, storeId, orderState, pageSize, pageOffset, sortBy, callback);


                    }
                }

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A host that does not implement OrderCallback is recorded to Crashlytics and leaves
            // orderListHost null instead of crashing the fragment.
            orderListHost = (OrderCallback) getHostActivity();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Host references are dropped on detach so the fragment stops holding the activity.
        orderListHost = null;
        tabHost = null;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        //Fragment is visible to user
        super.setMenuVisibility(visible);
        // When the tab becomes visible with a view but no successful load yet, the current page is
        // requested again after a 500 ms delay.
        if (visible && this.getView() != null) {
            //Refetch data
            if (!loaded) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        loadClosedOrders(pageSize, pageOffset);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel imageUploadOptionModel) {
        // Maps the sheet's process identifier to a flow. 100 opens the phone gallery albums with
        // request code 400, 101 opens the camera with request code 900, and 103 opens inventory
        // management when the account is linked or the login screen with request code 555
        // otherwise. Other identifiers do nothing, and the sheet is dismissed before each launch.
        switch (imageUploadOptionModel.getProcessIdentifier()) {
            case 100:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(
                            getHostActivity(),
                            10,
                            202,
                            OrderListActivity.class.getSimpleName()), 400);
                }
                break;
            case 101:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    startActivityForResult(CameraImageUploadActivity.
                            createIntent(getHostActivity(), 90), 900);
                }
                break;
            case 103:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    if (AppUtils.isInstagramLinked(getHostActivity())) {
                        // The loadInstaDirectly flag is saved before inventory management is
                        // started.
                        AppPreferences.getInstance(getHostActivity())
                                .preferences.edit()
                                .putBoolean("loadInstaDirectly", true)
                                .apply();

                        startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
                    } else {
                        String accessToken = AppUtils.getAuthToken(getHostActivity());
                        String instagramUrl = AppUtils.getInstagramAuthUrl(accessToken);
                        startActivityForResult(InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramUrl), 555);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Add-products logs the click and opens the image upload sheet, and the promote-store
        // layout opens store promotion management. Both need the host activity.
        switch (view.getId()) {
            case R.id.empty_order_list_placeholder_add_products_textview:
                if (getHostActivity() != null) {
                    // Track Clever Tap
                    Map<String, Object> eventPropertyMap = UiUtils.createMapOfTwoPairs
                            ("VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE",
                                    "VIEW_TYPE", "CLOSED_ORDER_SUMMARY");
                    AppAnalyticsManager.getInstance().trackEvent("USER_CLICKED_VIEW", eventPropertyMap);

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues the flows started by the sheet, by request code. 555 after a successful login
        // opens inventory management, 400 reads the FLOW extra returned by the gallery, and 900
        // takes the camera image.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                showErrorToast("Instagram linked successfully");
                startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
            }
        } else if (requestCode == 400) {
            if (data != null) {
                if (data.hasExtra("FLOW")) {
                    String flow = data.getStringExtra("FLOW");
                    if (flow != null) {
                        // A FLOW of CAMERA, in any letter case, hands over to the camera with
                        // request code 900. Any other value follows the same linked-account branch
                        // as option 103.
                        if (flow.equalsIgnoreCase("CAMERA")) {
                            startActivityForResult(CameraImageUploadActivity.createIntent(getHostActivity(), 90), 900);
                        } else {
                            if (AppUtils.isInstagramLinked(getHostActivity())) {
                                AppPreferences.getInstance(getHostActivity())
                                        .preferences.edit()
                                        .putBoolean("loadInstaDirectly", true)
                                        .apply();

                                startActivity(StoreInventoryManagementActivity.createIntent(getHostActivity(), 1));
                            } else {
                                String accessToken = AppUtils.getAuthToken(getHostActivity());
                                String instagramUrl = AppUtils.getInstagramAuthUrl(accessToken);
                                startActivityForResult(InstagramLoginActivity.createLoginIntent(getHostActivity(), instagramUrl), 555);
                            }
                        }
                    }

                }

            }
        } else if (requestCode == 900) {
            // A successful camera result is wrapped in a one-item list and opened in product
            // management, tagged with this class's simple name.
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                SellerProductImageModel sellerProductImageModel = (SellerProductImageModel) UiUtils.getParcelableExtraValue(data, "BUNDLE_CAMERA_IMAGE");
                if (sellerProductImageModel != null) {
                    ArrayList<SellerProductImageModel> imageList = new ArrayList<>();
                    imageList.add(sellerProductImageModel);
                    startActivity(StoreProductManagementActivity.newImageListIntent(getHostActivity(), imageList, getClass().getSimpleName()));
                }
            }
        }
    }
}
