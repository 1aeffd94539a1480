/*
 * Handles a tap on the RTO row's "different address" choice. It clears the adapter's
 * same-as-pickup flag, tells the item listener that the list refreshed, and then asks the adapter
 * to rebind the RTO row.
 */
package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;

/**
 * The "different address" radio of the RTO row: the RTO address stops following the pickup
 * address and the row expands to show the RTO address (or the add/select link) and its warning.
 */
public final class ExpandItemClickListener implements View.OnClickListener {
	/**
	 * The holder's adapter field gives access to the shared flag and listener, so each tap acts on
	 * the live adapter.
	 */
	public final OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder;

	public ExpandItemClickListener(OrderDetailsInfoItemsAdapter.RtoAddressViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// Set before notifyRtoAddressChanged, so the rebind shows the RTO address views.
		this.holder.adapter.sameAsPickupAddress = false;
		if (this.holder.adapter.itemClickListener != null) {
			this.holder.adapter.itemClickListener.onListRefreshed();
		}
		this.holder.adapter.notifyRtoAddressChanged();
	}
}
