/*
 * Relays an order picked in the seller order list to the dispatched-orders screen's host,
 * reporting it as an updated order.
 */
package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.SellerOrderListAdapter;

public class OrderSelectedListener implements SellerOrderListAdapter.OrderActionListener {

  public final DispatchedOrdersFragment fragment;

  public OrderSelectedListener(DispatchedOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onOrderSelected(Order order) {
    fragment.host.onOrderUpdated(order);
  }
}
