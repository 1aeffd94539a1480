/*
 * Holds the fragment and the requested page size; each page's outcome updates the adapter's footer
 * and the fragment's isLoading and reachedEnd flags.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderList;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Handles one page of the order list and decides whether another page may be requested.
 */
public class ApprovedOrderListCallback implements AppClient.ApiCallback {
  public final OrderListFragment fragment;
  /**
   * The number of orders asked for per request; a page this size or larger keeps paging open.
   */
  public final long pageSize;

  public ApprovedOrderListCallback(OrderListFragment fragment, long pageSize) {
    this.fragment = fragment;
    this.pageSize = pageSize;
  }
  
  @Override
  public void onError(ApiError error) {
    if (fragment.getHostActivity() != null) {
      fragment.showErrorDialog(FeedUtils.extractMessage(error));
      // Removing the footer takes the loading row out of the list before paging stops.
      fragment.orderAdapter.removeLoadingFooter();
      // After an error no further pages are requested.
      fragment.reachedEnd = true;
    }
  }
  
  @Override
  public void onSuccess(Object data) {
    // The raw callback delivers an Object, so anything but an OrderList would fail this cast.
    OrderList orderList = (OrderList) data;
    // The footer is removed and loading cleared even when the response is empty or the screen is
    // gone.
    fragment.orderAdapter.removeLoadingFooter();
    fragment.isLoading = false;
    // A null list or a missing host adds nothing and leaves reachedEnd unchanged.
    if (orderList != null && orderList.getOrders() != null && fragment.getHostActivity() != null) {
      fragment.orderAdapter.addOrders(orderList.getOrders());
      // A full page (for example 20 orders with pageSize 20) means more may follow; a shorter page
      // marks the end.
      if (orderList.getOrders().size() >= pageSize) {
        fragment.orderAdapter.addLoadingFooter();
      } else {
        fragment.reachedEnd = true;
      }
    }
  }
}
