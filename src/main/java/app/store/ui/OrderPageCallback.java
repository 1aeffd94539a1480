/*
 * Handles each page response for OrderPageFragment's paged list. Success appends the orders and
 * then either restores the loading footer or marks the end. An error, while the activity exists,
 * shows a dialog, removes the footer and stops paging.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderList;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class OrderPageCallback implements AppClient.ApiCallback<OrderList> {
  public final long pageSize;
  public final OrderPageFragment fragment;

  public OrderPageCallback(OrderPageFragment fragment, long pageSize) {
    this.fragment = fragment;
    this.pageSize = pageSize;
  }

  @Override
  public void onError(ApiError error) {
    if(fragment.getHostActivity() != null) {
      fragment.showErrorDialog(FeedUtils.extractMessage(error));
      fragment.adapter.removeLoadingFooter();
      fragment.reachedEnd = true;
    }
  }

  @Override
  public void onSuccess(OrderList newOrderList) {
    // The footer and loading flag are cleared before the null checks, so an ignored response still
    // leaves loading false.
    fragment.adapter.removeLoadingFooter();
    fragment.loading = false;
    if(newOrderList == null || newOrderList.getOrders() == null || fragment.getHostActivity() == null)
      return;
    fragment.adapter.addOrders(newOrderList.getOrders());
    // With pageSize 10, a page of 10 orders re-adds the footer and a page of 7 sets reachedEnd.
    if(newOrderList.getOrders().size() >= pageSize) {
      fragment.adapter.addLoadingFooter();
    }else {
      fragment.reachedEnd = true;
    }
  }
}
