/*
 * Passes the order chosen in the list to the fragment's callback field through onOrderUpdated; the
 * listener keeps no state besides the fragment.
 */
package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.SellerOrderListAdapter;

/**
 * Opens the detail screen of an order picked in the payment orders list, through the host's
 * OrderCallback.
 */
public class PaymentOrderActionListener implements SellerOrderListAdapter.OrderActionListener {
    public final PaymentOrderListFragment fragment;

    public PaymentOrderActionListener(PaymentOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderSelected(Order order) {
        // callback is read at selection time, not when the listener is built.
        fragment.callback.onOrderUpdated(order);
    }
}
