/*
 * Forwards each order selected in the seller order list adapter to the fragment's
 * activityCallback.onOrderUpdated, with no checks of its own.
 */
package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.SellerOrderListAdapter;

public final class OrderItemClickListener implements SellerOrderListAdapter.OrderActionListener {
	public final OrderTabFragment fragment;

	@Override
	public final void onOrderSelected(Order order) {
		this.fragment.activityCallback.onOrderUpdated(order);
	}

	public OrderItemClickListener(OrderTabFragment fragment) {
		this.fragment = fragment;
	}
}
