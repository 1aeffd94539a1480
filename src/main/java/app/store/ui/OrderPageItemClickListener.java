/*
 * Forwards each order selected in the adapter to the fragment's orderListHost.onOrderUpdated,
 * unchanged and without checks.
 */
package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.SellerOrderListAdapter;

public  class OrderPageItemClickListener implements SellerOrderListAdapter.OrderActionListener {
  public final OrderPageFragment fragment;

  public OrderPageItemClickListener(OrderPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onOrderSelected(Order order) {
    fragment.orderListHost.onOrderUpdated(order);
  }
}
