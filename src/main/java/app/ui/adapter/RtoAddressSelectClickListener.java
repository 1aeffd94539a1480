package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;

/**
 * Passes the clicked row and its position to the listener to pick an RTO address.
 */
public final class RtoAddressSelectClickListener implements View.OnClickListener
{
    public final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder;

    @Override
    public final void onClick(View view)
    {
        OrderDetailsInfoItemsAdapter adapter = this.holder.adapter;

        // Position is read at click time; it is -1 during removal, and then nothing is passed on.
        int position = this.holder.getAdapterPosition();
        if (adapter.itemClickListener != null && position != -1) {
            adapter.itemClickListener.onItemLongClicked(adapter.items.get(position), position);
        }

    }

    public RtoAddressSelectClickListener(final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder)
    {
        this.holder = holder;
    }
}
