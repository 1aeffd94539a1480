/*
 * Click handler that shows or hides a wholesale header row's amount details and switches the link
 * text between view and hide to match. It keeps no state of its own; the layout's current
 * visibility decides the next state.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;

public class OrderDetailsToggleListener implements View.OnClickListener {
    public final OrderDetailsInfoItemsAdapter.WholesaleHeaderViewHolder holder;
    public final OrderDetailsInfoItemsAdapter adapter;

    public OrderDetailsToggleListener(OrderDetailsInfoItemsAdapter adapter, OrderDetailsInfoItemsAdapter.WholesaleHeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Anything other than VISIBLE, whether GONE or INVISIBLE, counts as hidden and gets shown.
        if (holder.amountDetailsLayout.getVisibility() == View.VISIBLE) {
            holder.amountDetailsLayout.setVisibility(View.GONE);
            holder.viewAmountDetailsText.setText(adapter.context.getString(R.string.view_details));
        } else {
            holder.amountDetailsLayout.setVisibility(View.VISIBLE);
            holder.viewAmountDetailsText.setText(adapter.context.getString(R.string.hide_details));
        }
    }
}
