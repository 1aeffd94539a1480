/*
 * On any click, calls finishHost on the fragment held by the given InventoryLoadCallback.
 */
package app.store.ui;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
	public ClickDelegate(InventoryLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View it) {
			callback.fragment.finishHost();
	}

	public final InventoryLoadCallback callback;
}
