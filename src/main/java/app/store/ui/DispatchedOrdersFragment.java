/*
 * Shows a paged list of orders in the "shipped" status, fetched through AppClient with the
 * pageSize and pageOffset fields. onCreateView builds the views and requests the first page, and a
 * scroll listener calls loadNextData when the last row comes into view; the loading and endReached
 * flags gate further requests. An empty first page switches to a placeholder that, based on a
 * stored inventory count, offers either adding products or promoting the store. The add-products
 * path opens an image upload bottom sheet, whose choices and the results of the activities they
 * start chain into gallery, camera, Instagram linking and product creation screens.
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

import app.api.callbacks.ApiError;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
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

public class DispatchedOrdersFragment extends BaseListFragment implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
  public RecyclerView orderList;
  public TextView emptyText;
  public OrderCallback host;
  public ProgressBar progressBar;
  public CountCallback navigator;
  public LinearLayoutManager layoutManager;
  /**
   * Set only after a successful response with a live host activity; setMenuVisibility uses it to
   * decide whether to retry the first load.
   */
  public boolean loaded = false;
  public SellerOrderListAdapter adapter;
  /**
   * True once a page comes back shorter than pageSize (or empty), which stops the scroll listener
   * from requesting more pages.
   */
  public boolean endReached = false;
  /**
   * True while a request is in flight, so the scroll listener does not start a second overlapping
   * request.
   */
  public boolean loading = false;
  public long pageSize = 10;
  /**
   * Offset of the most recently requested page; loadNextData advances it and onDestroy resets it.
   */
  public long pageOffset = 0;

  public CustomTextView addProductsView;
  public CustomTextView infoText;
  public LinearLayout promoteLayout;
  public ImageUploadBottomSheet imageUploadSheet;

  /**
   * Loads one page and, when it holds orders, builds a new adapter containing just that page and
   * attaches it together with a new layout manager. Called from onCreateView at offset 0 and from
   * the delayed retry in setMenuVisibility.
   */
  public final void loadOrders(long pageSize, long pageOffset) {
    loading = true;
    AppClient.getOrderItemsByStatus(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()),
            "shipped", pageSize, pageOffset, "advanced", new AppClient.ApiCallback() {
              @Override
              public void onSuccess(Object response) {
                OrderList list = (OrderList) response;
                loading = false;
                // The spinner is hidden before the null checks, so it disappears even when the
                // host activity is gone or the list is null.
                progressBar.setVisibility(View.GONE);
                if (getHostActivity() != null && list != null) {
                  List<Order> orders = list.getOrders();
                  if (getHostActivity() != null) {
                    if (orders.size() > 0) {
                      updateEmptyState(false);
                      adapter = new SellerOrderListAdapter(getHostActivity(), orders);
                      layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
                      orderList.setLayoutManager(layoutManager);
                      orderList.setAdapter(adapter);
                      // Row actions and shipping queries are routed back to this fragment through
                      // these two listeners.
                      adapter.orderActionListener = new OrderSelectedListener(DispatchedOrdersFragment.this);
                      adapter.orderListCallback = new ShippingQueryListener(DispatchedOrdersFragment.this);
                      // A full page suggests more may follow: with pageSize 10, receiving 10
                      // orders adds a loading footer and keeps paging on, while receiving 7 sets
                      // endReached.
                      if (orders.size() >= DispatchedOrdersFragment.this.pageSize) {
                        adapter.addLoadingFooter();
                        endReached = false;
                      } else {
                        endReached = true;
                      }
                    } else {
                      endReached = true;
                      // An empty first page shows this text plus whichever placeholder prompt
                      // updateEmptyState selects.
                      emptyText.setText("No orders pending for delivery.");
                      updateEmptyState(true);
                    }
                  }
                  loaded = true;

                  // After a successful response, the stored ORDERS_KEY entry is removed from
                  // AppPreferences.
                  AppPreferences.getInstance(getHostActivity()).remove(AppConfig.ORDERS_KEY);
                }
              }

              @Override
              public void onError(ApiError error) {
                // On failure the spinner is hidden and the extracted error message is shown in a
                // dialog; loaded stays false.
                progressBar.setVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(error));
              }
            });
  }

  /**
   * With show true, the info text and exactly one prompt are displayed; with false, all three
   * placeholder views are hidden.
   */
  public final void updateEmptyState(boolean show) {
    if (show) {
      SharedPreferences sharedPrefs = AppPreferences.getInstance(getHostActivity()).preferences;
      // A missing count reads as 0, so a store without a saved count gets the add-products prompt.
      long inventoryCount = sharedPrefs.getLong("inventory_count", 0);
      infoText.setVisibility(View.VISIBLE);
      // Ten or fewer products (for example 10) gets the add-products prompt; 11 or more gets the
      // promote-store prompt instead.
      if (inventoryCount <= 10) {
        infoText.setText(getResources().getString(R.string.empty_orders_add_products_prompt_info_text));
        addProductsView.setVisibility(View.VISIBLE);
        promoteLayout.setVisibility(View.GONE);
      } else {
        infoText.setText(getResources().getString(R.string.empty_orders_promote_store_prompt_info_text));
        addProductsView.setVisibility(View.GONE);
        promoteLayout.setVisibility(View.VISIBLE);
      }
    } else {
      infoText.setVisibility(View.GONE);
      addProductsView.setVisibility(View.GONE);
      promoteLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Sends a PAGE_VIEWED event to CleverTap, then a page view through storePrefs carrying the sub
   * page and whether ads are enabled. Any exception along the way is reported instead of being
   * thrown.
   */
  @Override
  public void trackScreen() {
    try {
      HashMap<String, Object> eventProperties = new HashMap<>();
      eventProperties.put("PAGE_NAME", "DISPATCHED_ORDER_SUMMARY");
      // This check only logs; execution continues, and a null instance then makes the trackEvent
      // call throw into the catch below.
      if (AppAnalyticsManager.instance == null) {
        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
      }
      AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
      AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
      event.eventProperties = eventProperties;
      event.addPlatform(Platform.CLEVER_TAP);
      analyticsManager.trackEvent(event);
      pageName = "STORE_ORDER_LIST";
      subPageName = "SHIPPED_TAB";
      trackingParams = new HashMap<>();
      trackingParams.put("SUB_PAGE_NAME", subPageName);
      trackingParams.put("IS_ADS_ENABLED",
              AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("ads_app_enabled", false));
      // The page view is sent with the label still holding the previous screen's value; category
      // and label are overwritten only afterwards.
      storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.category = pageName;
      AnalyticsErrorReporter.label = subPageName;

    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }

  /**
   * Handles the bottom sheet choice: 100 opens the gallery, 101 the camera and 103 the Instagram
   * flow, and any other identifier is ignored. Every handled branch dismisses the sheet first and
   * does nothing without a host activity; the request codes used here (400, 555, 900) are the ones
   * onActivityResult matches.
   */
  @Override
  public void onImageOptionSelected(ImageUploadOptionModel selectedOption) {
    int processIdentifier = selectedOption.getProcessIdentifier();
    switch (processIdentifier) {
      case 100:
        if (getHostActivity() != null) {
          imageUploadSheet.dismiss();
          startActivityForResult(
                  PhoneGalleryAlbumsActivity.createIntentWithFlow(getHostActivity(), 10, 202, OrderListActivity.class.getSimpleName()), 400);
        }
        break;
      case 103:
        if (getHostActivity() != null) {
          imageUploadSheet.dismiss();
          // When Instagram is already linked, the loadInstaDirectly flag is stored and the
          // inventory screen opens; otherwise the login screen opens with an auth URL built from
          // the token, and its result returns under request code 555.
          if (AppUtils.isInstagramLinked(getHostActivity())) {
            SharedPreferences.Editor editor = AppPreferences.getInstance(getHostActivity()).preferences.edit();
            editor.putBoolean("loadInstaDirectly", true);
            editor.apply();
            Intent intent = StoreInventoryManagementActivity.createIntent(getHostActivity(), 1);
            startActivity(intent);
          } else {
            String url = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
            Intent intent = InstagramLoginActivity.createLoginIntent(getHostActivity(), url);
            startActivityForResult(intent, 555);
          }
        }
        break;
      case 101:
        if (getHostActivity() != null) {
          imageUploadSheet.dismiss();
          Intent intent = CameraImageUploadActivity.createIntent(getHostActivity(), 90);
          startActivityForResult(intent, 900);
        }
        break;
      default:
        break;
    }

  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    try {
      // A host that does not implement OrderCallback throws a cast exception here; it is recorded
      // to Crashlytics and host stays null.
      host = (OrderCallback) getHostActivity();
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Continues the flows started in onImageOptionSelected according to the request code that comes
   * back.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 555 is the Instagram login: on success the user is taken straight to the inventory screen.
    if (requestCode == 555) {
      if (resultCode == Activity.RESULT_OK) {
        showErrorToast("Instagram linked successfully");
        Intent intent = StoreInventoryManagementActivity.createIntent(getHostActivity(), 1);
        startActivity(intent);
      }
    } else if (requestCode == 400) {
      if (data != null) {
        if (data.hasExtra("FLOW")) {
          String stringExtra = data.getStringExtra("FLOW");
          if (stringExtra != null) {
            // A FLOW of "CAMERA" in any letter case opens the camera; any other non-null value
            // takes the same Instagram branch as option 103.
            if (stringExtra.equalsIgnoreCase("CAMERA")) {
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
                String url = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(getHostActivity()));
                Intent intent = InstagramLoginActivity.createLoginIntent(getHostActivity(), url);
                startActivityForResult(intent, 555);
              }
            }
          }
        }
      }
    } else if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
      if (data.getExtras() != null) {
        SellerProductImageModel cameraImage = (SellerProductImageModel) UiUtils.getParcelableExtraValue(data, "BUNDLE_CAMERA_IMAGE");
        if (cameraImage != null) {
          ArrayList<SellerProductImageModel> cameraImageList = new ArrayList<>();
          cameraImageList.add(cameraImage);
          Intent intent = StoreProductManagementActivity.newImageListIntent(getHostActivity(), cameraImageList, getClass().getSimpleName());
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Sets the base class's trackOnResume flag on every attach.
    trackOnResume = true;
  }

  /**
   * The add-products text logs a USER_CLICKED_VIEW event and opens the image upload sheet; the
   * promote layout opens store promotion management.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.empty_order_list_placeholder_add_products_textview:
        if (getHostActivity() != null) {
          HashMap analyticsProps =
                  UiUtils.createMapOfTwoPairs("VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE",
                          "VIEW_TYPE", "DISPATCHED_ORDER_SUMMARY");
          if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
          }
          AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
          AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
          event.eventProperties = analyticsProps;
          event.addPlatform(Platform.CLEVER_TAP);
          analyticsManager.trackEvent(event);
          imageUploadSheet.show(getFragmentManager(), "imageUploadBottomSheetDialog");
        }
        break;
      case R.id.empty_order_list_placeholder_promote_store_layout:
        if (getHostActivity() != null) {
          Intent intent = StorePromotionManagementActivity.createIntent(getContext());
          startActivity(intent);
        }
        break;
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v =  inflater.inflate(R.layout.fragment_order_list, container, false);
    infoText = (CustomTextView) v.findViewById(R.id.empty_order_list_placeholder_info_textview);
    addProductsView = (CustomTextView) v.findViewById(R.id.empty_order_list_placeholder_add_products_textview);
    addProductsView.setOnClickListener(this);
    promoteLayout = (LinearLayout) v.findViewById(R.id.empty_order_list_placeholder_promote_store_layout);
    promoteLayout.setOnClickListener(this);
    // The sheet is created here with this fragment as its listener, so it exists before onClick or
    // onImageOptionSelected can use it.
    imageUploadSheet = ImageUploadBottomSheet.newInstance(300);
    imageUploadSheet.optionSelectedListener = this;
    imageUploadSheet.showSingleProductOptions = Boolean.TRUE;
    progressBar = (ProgressBar) v.findViewById(R.id.google_progress);
    progressBar.setVisibility(View.VISIBLE);
    orderList = (RecyclerView) v.findViewById(R.id.orderList);
    emptyText = (TextView) v.findViewById(R.id.empty_textview);
    // The offset is reset so a recreated view always starts from the first page.
    pageOffset = 0;
    loadOrders(pageSize, pageOffset);
    orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (!loading && !endReached) {
          // Fires once the last item is on screen: with 10 items, the first visible at position 4
          // and 6 visible, 4 + 6 = 10 meets the total of 10.
          if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
            loadNextData();
          }
        }
      }
    });
    return v;
  }

  /**
   * Requests the page after the last one and hands the result to NextPageCallback along with the
   * size that was requested.
   */
  private void loadNextData() {

    // The offset advances by a fixed 10, which matches the default pageSize, so successive pages
    // request offsets 10, 20, 30.
    pageOffset += 10;
    long tempPageSize = pageSize;
    loading = true;
    AppClient.getOrderItemsByStatus(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()), "shipped", tempPageSize, pageOffset, "advanced", new NextPageCallback(this, tempPageSize));
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Restores the paging fields to their starting values when the fragment is destroyed.
    pageSize = 10;
    pageOffset = 0;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the activity callbacks cast in onActivityCreated and setUserVisibleHint so they are
    // not used after detach.
    host = null;
    navigator = null;
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // When the fragment becomes visible with a view but no successful load, it retries after 500
    // ms at the current offset.
    if (menuVisible && getView() != null && !loaded) {
      new Timer().schedule(new TimerTask() {
        // The TimerTask runs on the Timer's own background thread, not on the main thread.
        @Override public void run() {
          loadOrders(pageSize, pageOffset);
        }
      }, 500);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Each time the tab becomes visible, the host's count is reset to 0 and a screen view is
    // tracked. Unlike in onActivityCreated, this cast is not wrapped in a try.
    if (isVisibleToUser) {
      navigator = (CountCallback) getHostActivity();
      if (navigator != null) {
        navigator.onCountChanged(0);
      }
      trackScreen();
    }
  }
}
