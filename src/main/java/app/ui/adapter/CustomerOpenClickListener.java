/*
 * Opens the customer detail screen for the customer in the clicked row, using the adapter's list
 * and the holder's current position.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.CustomerDetailActivity;

public final class CustomerOpenClickListener implements View.OnClickListener {

    public final StoreCustomerAdapter.StoreCustomerViewHolder holder;

    public CustomerOpenClickListener(StoreCustomerAdapter.StoreCustomerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        StoreCustomerAdapter adapter = this.holder.adapter;
        // While the adapter is in promoting mode, taps on a row do nothing.
        if (!adapter.promoting) {
            Context context = adapter.context;
            Intent intent = CustomerDetailActivity.createIntent(context,
                    adapter.customers.get(this.holder.getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
