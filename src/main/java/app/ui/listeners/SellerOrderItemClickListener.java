/*
 * Item click handler on the customer details screen that opens order management for the tapped
 * order, taken from the activity's order adapter.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.o1.shop.ui.activity.CustomerDetailActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;

public class SellerOrderItemClickListener implements AdapterView.OnItemClickListener {

    public final CustomerDetailActivity activity;

    public SellerOrderItemClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ArrayAdapter orderAdapter = this.activity.orderAdapter;
        // Taps are ignored while the adapter is unset or the item at that position is null; the
        // item is fetched again when the intent is built.
        if (orderAdapter != null &&
                orderAdapter.getItem(i) != null) {
            CustomerDetailActivity customerDetailActivity = this.activity;
            customerDetailActivity.startActivity(SellerOrderManagementActivity.createIntent(customerDetailActivity, customerDetailActivity.orderAdapter.getItem(i)));
        }
    }
}
