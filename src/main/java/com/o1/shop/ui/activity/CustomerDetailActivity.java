/*
 * Shows one customer's details and their orders. createIntent wraps the StoreCustomer with
 * Parceler under EXTRA_STORE_CUSTOMER, and onCreate unwraps it from the same key. onCreate then
 * fills the header views, builds an orderAdapter that starts empty and sends one request for the
 * orders with a CustomerOrdersCallback. populateOrders is static and takes the activity, so it
 * relies on onCreate having set orderAdapter first.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneto.StoreCustomer;
import com.ixneto.orders.Order;
import com.melvevia.client.AppClient;
import com.o1.dash101.R;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.CustomerOrdersCallback;
import app.ui.listeners.SellerOrderItemClickListener;
import app.util.AppUtils;

/**
 * One of the store's customers: name, phone, email and what they bought, then their orders
 * (CustomerOrdersCallback); a tap on an order opens it (SellerOrderItemClickListener).
 */
public class CustomerDetailActivity extends BaseActivity {

    public static final String EXTRA_STORE_CUSTOMER = "STORE_CUSTOMER";

    public StoreCustomer customer;
    public ArrayAdapter<Order> orderAdapter;

    public static Intent createIntent(Context context, StoreCustomer customer) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra(EXTRA_STORE_CUSTOMER, Parcels.wrap(customer));
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        // The customer must come from createIntent, because every view below reads it without a
        // null check.
        customer = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_STORE_CUSTOMER));
        ((TextView) findViewById(R.id.customer_detail_name)).setText(customer.getCustomerName());
        ((TextView) findViewById(R.id.customer_detail_phone)).setText(customer.getCustomerPhone());
        ((TextView) findViewById(R.id.customer_detail_email)).setText(customer.getCustomerEmail());
        ((TextView) findViewById(R.id.customer_detail_sales)).setText(getString(R.string.customer_detail_sales,
                customer.getCustomerOrderCount(), String.valueOf(customer.getCustomerSalesCount())));

        // Rows use the platform's one-line layout, whose root is a TextView, so the cast of
        // super.getView holds. Its text is then replaced by a summary of the order's id, amount
        // and status. The backing list starts empty and only populateOrders fills it.
        orderAdapter = new ArrayAdapter<Order>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Order order = getItem(position);
                row.setText(getString(R.string.customer_order_summary, order.getOrderId(),
                        String.valueOf(order.getOrderAmount()), order.getOrderStatus()));
                return row;
            }
        };
        ListView orderList = findViewById(R.id.customer_detail_orders);
        orderList.setAdapter(orderAdapter);
        orderList.setOnItemClickListener(new SellerOrderItemClickListener(this));

        // Orders are requested only once, here, and the list stays empty until the answer arrives.
        AppClient.getStoreCustomerOrders(AppUtils.getAuthToken(this), customer.getCustomerId(), AppUtils.getStoreId(this),
                "full", new CustomerOrdersCallback(this));
    }

    /** Shows the customer's orders, or that there are none. */
    public static void populateOrders(CustomerDetailActivity activity, List<Order> orders) {
        // Clearing first makes each call replace the list instead of appending to it, so a
        // repeated answer shows no duplicates. A null list leaves the adapter empty.
        activity.orderAdapter.clear();
        if (orders != null) activity.orderAdapter.addAll(orders);
        // Visibility follows the adapter, not the argument: null or an empty list shows the
        // no-orders view, while three orders hide it.
        activity.findViewById(R.id.customer_detail_no_orders)
                .setVisibility(activity.orderAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
