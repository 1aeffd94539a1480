/*
 * Calls trackFacebookSheetView on the given ProductInventoryFragment each time the dialog it is
 * set on is shown.
 */
package app.store.ui;

import android.content.DialogInterface;

public final class ShowDialogListener implements DialogInterface.OnShowListener {
	public ShowDialogListener(ProductInventoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShow(DialogInterface it) {
			fragment.trackFacebookSheetView();
	}

	public final ProductInventoryFragment fragment;
}
