package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;
import com.ixneto.orders.OrderDetailsInfoItemsAdapterDataModel;

public final class RtoEditClickListener implements View.OnClickListener {
	public final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder;
	
	public RtoEditClickListener(OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View view) {
		// A tap is forwarded as onItemLongClicked with the row at its current adapter position.
		if (this.holder.adapter.itemClickListener != null) {
			final OrderDetailsInfoItemsAdapterDataModel data = this.holder.adapter.items.get(this.holder.getAdapterPosition());
			this.holder.adapter.itemClickListener.onItemLongClicked(data, this.holder.getAdapterPosition());
		}
	}
}
