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

        if (adapter.itemClickListener != null) {
            // Position is read at click time; -1 during removal makes get throw.
            adapter.itemClickListener.onItemLongClicked(adapter.items.get(this.holder.getAdapterPosition()), this.holder.getAdapterPosition());
        }

    }

    public RtoAddressSelectClickListener(final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder)
    {
        this.holder = holder;
    }
}
