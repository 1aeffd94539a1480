/*
 * On click, reports action code 102 for the held order's id to the adapter's orderListCallback,
 * which must be a ShippingQueryListener, then creates a RequestExpressDeliveryDialog for the same
 * order id.
 */
package app.ui.adapter;

import android.view.View;

import com.ixneto.orders.Order;

import app.order.dialog.RequestExpressDeliveryDialog;
import app.store.ui.ShippingQueryListener;

public class OrderActionClickListener implements View.OnClickListener {
	public final SellerOrderListAdapter	fragmentHost;
	public final Order				order;
	
	public OrderActionClickListener(final SellerOrderListAdapter host, final Order order) {
		this.fragmentHost = host;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		final ShippingQueryListener listener = (ShippingQueryListener) fragmentHost.orderListCallback;
		listener.onOrderAction(order.getOrderId(), 102);
		new RequestExpressDeliveryDialog(fragmentHost.activity, order.getOrderId());
	}
	
}
