package app.store.ui;

import com.ixneto.orders.Order;

import app.ui.adapter.OrderListAdapter2;

/**
 * Opens the detail screen of an order picked in the payment orders list, through the host's
 * OrderCallback.
 */
public class PaymentOrderActionListener implements OrderListAdapter2.OrderActionListener {
    public final PaymentOrderListFragment fragment;

    public PaymentOrderActionListener(PaymentOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderSelected(Order order) {
        fragment.callback.onOrderUpdated(order);
    }
}
