/*
 * A new instance is built on each bind of such an order, and a click creates an
 * ExpressRequestReceivedDialog from the adapter's activity field.
 */
package app.ui.adapter;

import android.view.View;

import app.order.dialog.ExpressRequestReceivedDialog;

import com.ixneto.orders.Order;

/**
 * The delivery truck of an order whose shipping query is already raised (or whose express
 * delivery request is done): shows that the request was received instead of raising another.
 */
public class ResolvedTicketClickListener implements View.OnClickListener {

    public final SellerOrderListAdapter adapter;
    public final Order order;

    public ResolvedTicketClickListener(SellerOrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The order is kept but not read here. Only adapter.activity is passed on, and only the
        // two-argument adapter constructor sets it.
        new ExpressRequestReceivedDialog(adapter.activity);
    }
}
