/*
 * Lists a store's weight-dispute orders in a paged RecyclerView and lets the seller either raise a
 * dispute or agree to pay the shipping-charge difference for the selected rows. fetchOrders loads
 * the first page from onCreateView, and again from setMenuVisibility while dataLoaded is false,
 * building the adapter; the scroll listener then requests further pages through
 * WeightDisputeLoadCallback. The size of selectedOrders drives the bottom button bar. Each confirm
 * dialog splits the selection into order ids and suborder ids for two endpoints, and on success
 * applyDisputeResolution updates the matching rows and clears the selection.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.LongListWrapper;
import com.ixneto.SuccessResponse;
import com.ixneto.WeightDisputeOrderModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.WeightDisputeOrdersCallback;
import app.api.callbacks.WeightDisputeSubordersCallback;
import app.callbacks.CountCallback;
import app.core.bundle.UiUtils;
import app.ui.adapter.WeightDisputeAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WeightDisputeFragment extends BaseListFragment
  implements WeightDisputeAdapter.SelectionListener, View.OnClickListener {
  public static final int DEFAULT_OFFSET = 0;
  public CountCallback navigationListener;
  public RecyclerView orderList;
  public LinearLayoutManager layoutManager;
  /**
   * Loaded rows: replaced by each successful fetchOrders and extended in place by
   * WeightDisputeLoadCallback.
   */
  public List<WeightDisputeOrderModel> orders;
  /**
   * Rows the user picked for a bulk action; applyDisputeResolution empties it and
   * updateBottomLayoutVisibility reads its size.
   */
  public List<WeightDisputeOrderModel> selectedOrders = new ArrayList<>();
  public TextView emptyText;
  public ProgressBar progressBar;
  public LinearLayout bottomLayout;
  public CustomFontButton raiseDisputeButton;
  public CustomFontButton confirmPayButton;
  /**
   * Set after the first attached, non-null response, even an empty one; while it is false,
   * setMenuVisibility schedules another fetch.
   */
  public boolean dataLoaded = false;
  /**
   * True once a page comes back shorter than pageSize or a later page fails; the scroll listener
   * then stops requesting.
   */
  public boolean endReached = false;
  /**
   * True while a page request is in flight, which keeps the scroll listener from starting another.
   */
  public boolean loading = false;
  public WeightDisputeAdapter adapter;
  public long pageSize = 10;
  /**
   * Start index of the next page request; the scroll listener adds 10 per page and onDestroy puts
   * it back to 0.
   */
  public long offset = DEFAULT_OFFSET;
  /**
   * Non-cancelable loader shown around resolve requests. It is created in onCreateView, so the
   * resolve methods need the view to have been created.
   */
  public Dialog loaderDialog;

  /**
   * Logs a page view with an ads-enabled flag from preferences (false when unset), passing
   * AnalyticsErrorReporter.label as it stood before this call. Only afterwards does it store this
   * screen's names as the reporter's action and label. Exceptions are reported, not thrown.
   */
  @Override
  public void trackScreen() {
    try {
      pageName = "STORE_ORDER_LIST";
      subPageName = "WEIGHT_DISPUTE_ORDERS_TAB";
      trackingParams = new HashMap<>();
      trackingParams.put("SUB_PAGE_NAME", subPageName);
      trackingParams.put("IS_ADS_ENABLED", AppPreferences.getInstance(getHostActivity())
                                              .preferences.getBoolean("ads_app_enabled", false));
      storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = subPageName;
    } catch(Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }

  /**
   * Returns the order id of each row with more than one suborder, skipping rows whose order id is
   * 0. For example, rows (order 5, 3 suborders), (0, 2) and (7, 1) give [5].
   */
  public final List<Long> getOrderIdsWithMultipleSuborders(List<WeightDisputeOrderModel> orders) {
    ArrayList<Long> orderIds = new ArrayList<>();
    for(WeightDisputeOrderModel order : orders) {
      if( order.getOrderId() != 0L && order.getNumberOfSuborders() > 1L) {
        orderIds.add(order.getOrderId());
      }
    }
    return orderIds;
  }

  /**
   * Returns the suborder id, not the order id, of each row with at most one suborder and a nonzero
   * order id; the row (order 7, 1 suborder, suborder 70) gives [70]. Together with the method
   * above, each row with a nonzero order id lands in exactly one list.
   */
  public final List<Long> getOrderIdsWithSingleSuborder(List<WeightDisputeOrderModel> orders) {
    ArrayList<Long> orderIds = new ArrayList<>();
    for(WeightDisputeOrderModel order : orders) {
      if( order.getOrderId() != 0L && order.getNumberOfSuborders() <= 1L) {
        orderIds.add(order.getSuborderId());
      }
    }
    return orderIds;
  }

  /**
   * Loads one page and rebuilds the list from it: on success it replaces orders and creates a new
   * adapter and layout manager instead of appending.
   */
  public final void fetchOrders(long pageSize, long offset) {
    loading = true;
    AppClient.getWeightDisputeOrders(AppUtils.getStoreId(getHostActivity()),
      pageSize,
      offset,
      new AppClient.ApiCallback<List<WeightDisputeOrderModel>>() {
        @Override
        public void onSuccess(List<WeightDisputeOrderModel> data) {
          // loading and the progress bar are cleared before the null checks, so an ignored
          // response still ends the loading state.
          loading = false;
          progressBar.setVisibility(View.GONE);
          if(getHostActivity() == null || data == null) return;
          orders = data;
          if(getHostActivity() != null) {
            // A non-empty page builds the list; an empty one sets endReached and shows the empty
            // text, so scrolling never requests more.
            if(orders.size() > 0) {
              adapter =
                new WeightDisputeAdapter(orders, getHostActivity(), WeightDisputeFragment.this);
              layoutManager = new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false);
              orderList.setLayoutManager(layoutManager);
              orderList.setAdapter(adapter);
              // Compares against the field pageSize, not the parameter. With 10, a page of 10 rows
              // adds a footer and keeps paging, while 6 rows end it.
              if(orders.size() >= WeightDisputeFragment.this.pageSize) {
                adapter.addLoadingFooter();
                endReached = false;
              }else {
                endReached = true;
              }
            }else {
              //empty layout
              endReached = true;
              emptyText.setText("No weight dispute orders.");
            }
          }
          // Set for any attached, non-null response, empty ones included, which stops
          // setMenuVisibility from scheduling more fetches.
          dataLoaded = true;

          AppPreferences.getInstance(getHostActivity()).getBoolean(AppConfig.pickupTabEnabledKey);
          AppPreferences.getInstance(getHostActivity()).getBoolean(AppConfig.paymentTabEnabledKey);
        }

        // An error leaves loading true and dataLoaded false, so the scroll listener stays idle
        // while setMenuVisibility(true) can still retry.
        @Override
        public void onError(ApiError error) {
          progressBar.setVisibility(View.GONE);
          showErrorDialog(FeedUtils.extractMessage(error));
        }
      });
  }

  /**
   * Adds each selected row's shipping-charge difference with exact BigDecimal arithmetic; a null
   * or empty selection gives ZERO. For example, 12.50 and 7.25 give 19.75.
   */
  public final BigDecimal getTotalShippingDifference() {
    BigDecimal totalDifference = BigDecimal.ZERO;
    if(selectedOrders != null && selectedOrders.size() > 0) {
      for(WeightDisputeOrderModel order : selectedOrders) {
        totalDifference = totalDifference.add(order.getShippingChargeDifference());
      }
    }
    return totalDifference;
  }

  /**
   * Posts the order ids with the dispute and agree-to-pay flags to the order-level endpoint while
   * loaderDialog shows. A status of "Success", in any letter case, runs applyDisputeResolution
   * with the same wrapper, and any other status shows a toast. Responses that arrive after the
   * activity is gone or finishing are dropped.
   */
  public final void resolveOrders(List<Long> orderIds, boolean isDisputed,
    boolean hasSellerAgreedToPayDifference) {
    LongListWrapper wrapper = new LongListWrapper();
    wrapper.setListElements(orderIds);
    loaderDialog.show();
    AppClient.ApiCallback<SuccessResponse> orderCallback =new AppClient.ApiCallback<SuccessResponse>() {
      @Override public void onSuccess(SuccessResponse response) {
        if(getHostActivity() == null || getHostActivity().isFinishing()) return;
        loaderDialog.dismiss();
        if(response.getStatus().equalsIgnoreCase("Success")) {
          WeightDisputeFragment.applyDisputeResolution(WeightDisputeFragment.this, wrapper, isDisputed,
            hasSellerAgreedToPayDifference);
        }else {
          showErrorToast("failed to update status, Please try again.");
        }
      }

      @Override public void onError(ApiError error) {
        if(getHostActivity() == null || getHostActivity().isFinishing()) return;
        loaderDialog.dismiss();
        showErrorDialog(FeedUtils.extractMessage(error));
      }
    };
    AppClient.getApiService().resolveWeightDisputeOrders(isDisputed,hasSellerAgreedToPayDifference,wrapper)
      .enqueue(new WeightDisputeOrdersCallback(orderCallback));
  }

  /**
   * Same flow as resolveOrders, but for suborder ids and the suborder endpoint. When a dialog
   * calls both, the two requests run side by side and each success updates only the rows that
   * match its own ids.
   */
  public final void resolveSuborders(List<Long> orderIds, boolean isDisputed,
    boolean hasSellerAgreedToPayDifference) {
    LongListWrapper wrapper = new LongListWrapper();
    wrapper.setListElements(orderIds);
    loaderDialog.show();
    AppClient.ApiCallback<SuccessResponse> suborderCallback =new AppClient.ApiCallback<SuccessResponse>() {
      @Override public void onSuccess(SuccessResponse response) {
        if(getHostActivity() == null || getHostActivity().isFinishing()) return;
        loaderDialog.dismiss();
        if(response.getStatus().equalsIgnoreCase("Success")) {
          WeightDisputeFragment.applyDisputeResolution(WeightDisputeFragment.this, wrapper, isDisputed,
            hasSellerAgreedToPayDifference);
        }else {
          showErrorToast("failed to update status, Please try again.");
        }
      }

      @Override public void onError(ApiError error) {
        if(getHostActivity() == null || getHostActivity().isFinishing()) return;
        loaderDialog.dismiss();
        showErrorDialog(FeedUtils.extractMessage(error));
      }
    };
    AppClient.getApiService().resolveWeightDisputeSuborders(isDisputed,hasSellerAgreedToPayDifference,wrapper)
      .enqueue(new WeightDisputeSubordersCallback(suborderCallback));
  }

  /**
   * When the page becomes visible it reports a count of 0 to the host activity and tracks the
   * screen. The host must implement CountCallback: another activity type makes the cast throw,
   * while a null host is skipped.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if(isVisibleToUser) {
      navigationListener = (CountCallback) getHostActivity();
      if(navigationListener != null) {
        navigationListener.onCountChanged(0);
      }
      trackScreen();
    }
  }

  /**
   * Schedules a fetch 500 ms later when the page becomes visible with a view but before any data
   * has loaded. java.util.Timer runs the task on its own background thread, and each call creates
   * a new Timer.
   */
  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    if(menuVisible && getView() != null && !dataLoaded) {
      Timer t = new Timer();
      t.schedule(new TimerTask() {
        @Override
        public void run() {
          fetchOrders(pageSize, offset);
        }
      }, 500);
    }
  }

  /**
   * Puts pageSize and offset back to their starting values, 10 and 0.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    pageSize = 10;
    offset = 0;
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    trackOnResume = true;
  }

  /**
   * Inflates the list layout and builds the loader dialog. It then binds the views and both action
   * buttons to this fragment's onClick, starts the first fetch and adds the paging scroll
   * listener.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_order_list, container, false);
    loaderDialog = new Dialog(getContext());
    loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    loaderDialog.setContentView(R.layout.product_delete_loader_dialog);
    // Neither a touch outside nor the back key closes the loader; only the resolve callbacks
    // dismiss it.
    loaderDialog.setCanceledOnTouchOutside(false);
    loaderDialog.setCancelable(false);

    CustomTextView loaderText = (CustomTextView) loaderDialog.findViewById(R.id.loaderText);
    loaderText.setText(getResources().getString(R.string.loading));

    // The current window attributes are copied first, so only width, height and gravity change:
    // full width, content height, centered.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    UiUtils.copyWindowAttributes(loaderDialog, lp);
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    loaderDialog.getWindow().setAttributes(lp);

    progressBar = (ProgressBar) view.findViewById(R.id.google_progress);
    progressBar.setVisibility(View.VISIBLE);
    orderList = (RecyclerView) view.findViewById(R.id.orderList);
    emptyText = (TextView) view.findViewById(R.id.empty_textview);
    bottomLayout = (LinearLayout)view.findViewById(R.id.weightDisputeFragmentBottomLayout);
    raiseDisputeButton = (CustomFontButton) view.findViewById(R.id.wantToRaiseDisputeButton);
    raiseDisputeButton.setOnClickListener(this);
    confirmPayButton = (CustomFontButton) view.findViewById(R.id.confirmToPayDifferenceButton);
    confirmPayButton.setOnClickListener(this);
    // offset keeps any value an earlier scroll gave it, since only onDestroy resets it.
    fetchOrders(pageSize, offset);
    orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int count = layoutManager.getChildCount();
        final int itemCount = layoutManager.getItemCount();
        final int firstItem = layoutManager.findFirstVisibleItemPosition();
        if(!loading && !endReached) {
          // Requests the next page once the last visible row reaches the end. For example, 5
          // visible rows from position 7 sum to 12, which triggers a load when the adapter holds
          // 12 items.
          if(count + firstItem >= itemCount) {
            // offset grows by a fixed 10, matching the default pageSize, so the second request
            // starts at row 10 and the third at 20.
            offset += 10;
            long pgSize = pageSize;
            long offSet = offset;
            // loading is set before the request so further scroll events do not fetch the same
            // page again; WeightDisputeLoadCallback clears it.
            loading = true;
            AppClient.getWeightDisputeOrders(AppUtils.getStoreId(getHostActivity()),
              pgSize,
              offSet,
              new WeightDisputeLoadCallback(WeightDisputeFragment.this,pgSize));
          }
        }
      }
    });

    return view;
  }

  /**
   * Shows the action bar only while at least one order is selected.
   */
  public final void updateBottomLayoutVisibility() {
    if(selectedOrders != null && selectedOrders.size() > 0) {
      bottomLayout.setVisibility(View.VISIBLE);
    }else {
      bottomLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Applies a successful resolution locally. It unselects every row with a nonzero order id and
   * sets the disputed and agree-to-pay flags on rows whose order id or suborder id was sent. It
   * then empties the selection, hides the bar and refreshes the adapter. Nothing happens when
   * orders is null or empty.
   */
  public static void applyDisputeResolution(WeightDisputeFragment fragment, LongListWrapper wrapper, boolean isDisputed,
    boolean hasSellerAgreedToPayDifference) {
    if(fragment.orders != null && fragment.orders.size() > 0) {
      for(WeightDisputeOrderModel order: fragment.orders) {
        if( order.getOrderId() != 0) {
          order.setSelected(false);
          if(wrapper.getListElements().contains(order.getOrderId()) || wrapper.getListElements().contains(order.getSuborderId())) {
            order.setDisputed(isDisputed);
            order.setHasSellerAgreedToPayDifference(hasSellerAgreedToPayDifference);
          }
        }
      }
      fragment.selectedOrders.clear();
      // The selection count and total difference are set on row 0 only, and are reset here to 0
      // and ZERO.
      fragment.orders.get(0).setSelected(false);
      fragment.orders.get(0).setSelectedItemsCount(fragment.selectedOrders.size());
      fragment.orders.get(0).setTotalShippingChargeDifference(BigDecimal.ZERO);
      fragment.updateBottomLayoutVisibility();
      fragment.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Each button acts only when the selection is non-empty; clicks from other ids are ignored.
   */
  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.confirmToPayDifferenceButton:
        if(selectedOrders != null && selectedOrders.size() > 0) {
          showConfirmPaymentDialog(selectedOrders);
        }
        break;
      case R.id.wantToRaiseDisputeButton:
        if(selectedOrders != null && selectedOrders.size() > 0) {
          showRaiseDisputeDialog(selectedOrders);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Shows the pending difference and, on confirm, sends the selection with isDisputed false and
   * agreed-to-pay true. Order ids of multi-suborder rows go to resolveOrders and suborder ids of
   * single-suborder rows go to resolveSuborders. A group without ids sends no request.
   */
  public final void showConfirmPaymentDialog(List<WeightDisputeOrderModel> selectedOrders) {
    final Dialog dialog = new Dialog(getContext());
    WindowManager.LayoutParams lp = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE,
      R.layout.layout_confirm_payment_dialog, false, false);
    UiUtils.copyWindowAttributes(dialog, lp);
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;

    TextView dialogDescription =
      (CustomTextView) UiUtils.applyAttributesAndFind(dialog, lp, R.id.differencePendingText);
    BigDecimal totalShippingDifference;
    // One selected row shows its own difference. Several are summed by getTotalShippingDifference,
    // which reads the selectedOrders field, the same list that onClick passes in.
    if(selectedOrders.size() > 1) {
      totalShippingDifference = getTotalShippingDifference();
    }else {
      totalShippingDifference = selectedOrders.get(0).getShippingChargeDifference();
    }
    dialogDescription.setText(getResources().getString(R.string.difference_pending, totalShippingDifference));
    TextView cancelTextView = (CustomFontButton) dialog.findViewById(R.id.cancelButton);
    cancelTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    TextView confirmTextView = (CustomFontButton) dialog.findViewById(R.id.confirmButton);
    confirmTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if(getOrderIdsWithMultipleSuborders(selectedOrders).size() > 0 ) {
          resolveOrders(getOrderIdsWithMultipleSuborders(selectedOrders), false, true);
        }
        if(getOrderIdsWithSingleSuborder(selectedOrders).size() > 0) {
          resolveSuborders(getOrderIdsWithSingleSuborder(selectedOrders), false, true);
        }
      }
    });
    // The dialog is shown only while the host activity is not finishing.
    if( !getHostActivity().isFinishing() ) {
      dialog.show();
    }
  }

  /**
   * Same flow as the payment dialog, with isDisputed true and agreed-to-pay false. The text names
   * the shipping partner of a single selected row, or "shipping partner" for several, and an HTML
   * line includes the allowed dispute count from preferences, 0 when unset.
   */
  public final void showRaiseDisputeDialog(List<WeightDisputeOrderModel> selectedOrders) {
    final Dialog dialog = new Dialog(getContext());
    WindowManager.LayoutParams lp = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE,
      R.layout.layout_raise_dispute_dialog, false, false);
    UiUtils.copyWindowAttributes(dialog, lp);
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;

    TextView dialogDescription =
      (CustomTextView) UiUtils.applyAttributesAndFind(dialog, lp, R.id.raiseDisputeDescriptionText);
    TextView dialogDescription2 =
      (CustomTextView) dialog.findViewById(R.id.raiseDisputeDescriptionText2);

    if(selectedOrders.size() > 1) {
      dialogDescription
        .setText(getResources().getString(R.string.raise_dispute_dialog_description, "shipping partner"));
    }else {
      dialogDescription.setText(getResources()
        .getString(R.string.raise_dispute_dialog_description, selectedOrders.get(0).getShippingPartner()));
    }
    dialogDescription2.setText(Html.fromHtml(getResources()
      .getString(R.string.raise_dispute_dialog_description_2,
        AppPreferences.getInstance(getContext()).preferences.getLong("shipment_disputes_allowed_count", 0L))));

    TextView cancelTextView = (CustomFontButton) dialog.findViewById(R.id.cancelButton);
    cancelTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    TextView raiseDisputeTextView = (CustomFontButton) dialog.findViewById(R.id.raiseDisputeButton);
    raiseDisputeTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if(getOrderIdsWithMultipleSuborders(selectedOrders).size() > 0 ) {
          resolveOrders(getOrderIdsWithMultipleSuborders(selectedOrders), true, false);
        }
        if(getOrderIdsWithSingleSuborder(selectedOrders).size() > 0) {
          resolveSuborders(getOrderIdsWithSingleSuborder(selectedOrders), true, false);
        }
      }
    });
    if( !getHostActivity().isFinishing() ) {
      dialog.show();
    }
  }
}
