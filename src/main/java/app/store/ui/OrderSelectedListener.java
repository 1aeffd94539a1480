package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.OrderListAdapter2;

/**
 * Opens the detail screen of an order picked in the dispatched orders list.
 */
public class OrderSelectedListener implements OrderListAdapter2.OrderActionListener {

  public final DispatchedOrdersFragment fragment;

  public OrderSelectedListener(DispatchedOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onOrderSelected(Order order) {
    fragment.host.onOrderUpdated(order);
  }
}
