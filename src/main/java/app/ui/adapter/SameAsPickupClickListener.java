/*
 * Marks the holder's adapter as using the pickup address, hides the RTO address prompt, address
 * text, edit button and warning, asks the item click listener to refresh when one is set, then
 * calls notifyRtoAddressChanged.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;

public final class SameAsPickupClickListener implements View.OnClickListener {
	public final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder;
	
	public SameAsPickupClickListener(OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View view) {
		this.holder.adapter.sameAsPickupAddress = true;
		this.holder.addSelectRtoAddressText.setVisibility(View.GONE);
		this.holder.rtoAddressText.setVisibility(View.GONE);
		this.holder.rtoEditButton.setVisibility(View.GONE);
		this.holder.warningText.setVisibility(View.GONE);
		if (this.holder.adapter.itemClickListener != null) {
			this.holder.adapter.itemClickListener.onListRefreshed();
		}
		this.holder.adapter.notifyRtoAddressChanged();
	}
}
