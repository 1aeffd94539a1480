/*
 * Calls trackFacebookSheetView on the given ProductInventoryFragment every time the dialog it is
 * attached to is shown, so each display is tracked.
 */
package app.store.ui;

import android.content.DialogInterface;

public final class StoreShowListener implements DialogInterface.OnShowListener {

    public final ProductInventoryFragment target;

    public StoreShowListener(ProductInventoryFragment target) {
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        target.trackFacebookSheetView();
    }
}
