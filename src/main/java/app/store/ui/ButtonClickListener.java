/*
 * Forwards any click on the view it is set on to the StoreDetailsFragment's onCameraOptionClicked.
 */
package app.store.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
	public ButtonClickListener(StoreDetailsFragment receiver) {
		this.fragment = receiver;
	}

	@Override
	public final void onClick(View it) {
			fragment.onCameraOptionClicked();
	}

	public final StoreDetailsFragment fragment;
}
