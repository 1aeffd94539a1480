/*
 * Handles each page response for OrderTabFragment's paged list, following OrderPageCallback but
 * with the isLoading flag and one extra step. On success, when the fragment has an
 * updatedOrderType and at least one id in newOrderIds, the page first goes through
 * markUpdatedOrders and is then appended; otherwise it is appended as received. Errors, while the
 * activity exists, show a dialog, drop the footer and end paging.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderList;

import java.util.List;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class OrderTabCallback implements AppClient.ApiCallback<OrderList> {
  public final long pageSize;
  public final OrderTabFragment fragment;

  public OrderTabCallback(OrderTabFragment fragment, long pageSize) {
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
    fragment.adapter.removeLoadingFooter();
    fragment.isLoading = false;
    if(newOrderList == null || newOrderList.getOrders() == null || fragment.getHostActivity() == null)
      return;
    if(fragment.updatedOrderType != null) {
      if(fragment.newOrderIds.size() > 0) {
        List<Order> orders = newOrderList.getOrders();
        fragment.markUpdatedOrders(orders);
        fragment.adapter.addOrders(orders);
      }else {
        fragment.adapter.addOrders(newOrderList.getOrders());
      }
    }else {
      fragment.adapter.addOrders(newOrderList.getOrders());
    }
    // With pageSize 20, a page of 20 re-adds the loading footer for the next request, while a page
    // of 12 sets reachedEnd.
    if(newOrderList.getOrders().size() >= pageSize) {
      fragment.adapter.addLoadingFooter();
    }else {
      fragment.reachedEnd = true;
    }
  }
}
