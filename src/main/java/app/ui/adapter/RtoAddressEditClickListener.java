package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;

/**
 * Opens editing of the return-to-origin address for the clicked row and shows its fields.
 */
public final class RtoAddressEditClickListener implements View.OnClickListener
{
    public final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder;
    @Override
    public final void onClick(View view) {
        OrderDetailsInfoItemsAdapter adapter = this.holder.outer;
        // Adapter position is read at click time; it is NO_POSITION (-1) if the row is being
        // removed, in which case the listener is not called.
        int position = this.holder.getAdapterPosition();
        if (adapter.itemClickListener != null && position != -1)
        {
            adapter.itemClickListener.onEditRtoAddress(adapter.items.get(position),
                    position);
        }
        // Editing implies the address no longer mirrors pickup, so the flag is cleared before
        // showing the fields.
        this.holder.outer.sameAsPickupAddress = false;
        this.holder.rtoAddressLayout.setVisibility(View.VISIBLE);
        this.holder.rtoAddressDetails.setVisibility(View.VISIBLE);
        this.holder.outer.notifyRtoAddressChanged();
    }

    public RtoAddressEditClickListener(final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder)
    {
        this.holder = holder;
    }
}
