/*
 * Passes an order chosen in the seller order list straight to the pickup fragment's hostListener
 * through onOrderUpdated, with no filtering or copying.
 */
package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.SellerOrderListAdapter;

public class OrderSelectionListener implements SellerOrderListAdapter.OrderActionListener {
    public final PickupOrderListFragment fragment;

    public OrderSelectionListener(PickupOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderSelected(Order order) {
        fragment.hostListener.onOrderUpdated(order);
    }
}
