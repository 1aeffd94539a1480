/*
 * Holds the order list fragment and forwards each order the adapter reports as selected to its
 * callback.
 */
package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.SellerOrderListAdapter;

/**
 * Passes a selected order on to the fragment's orderListCallback, which must be set before any
 * order is tapped.
 */
public class ApprovedOrderSelectionListener implements SellerOrderListAdapter.OrderActionListener {
  public final OrderListFragment fragment;
  
  public ApprovedOrderSelectionListener(OrderListFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onOrderSelected(Order order) {
    // The order is passed on as received, unchanged.
    fragment.orderListCallback.onOrderUpdated(order);
  }
}
