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
		// A tap is forwarded as onItemLongClicked with the row at its current adapter position;
		// none is forwarded while the row has no position (-1, being removed).
		int position = this.holder.getAdapterPosition();
		if (this.holder.adapter.itemClickListener != null && position != -1) {
			final OrderDetailsInfoItemsAdapterDataModel data = this.holder.adapter.items.get(position);
			this.holder.adapter.itemClickListener.onItemLongClicked(data, position);
		}
	}
}
