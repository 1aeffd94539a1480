/*
 * Dismisses the dialog and asks the coupon adapter to rebind the row at the stored position; no
 * request is made.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel on the coupon on/off confirmation: closes the dialog and rebinds the coupon's row, so
 * its switch shows the unchanged state again.
 */
public final class NotifyAdapterClickListener implements View.OnClickListener {
    public final CouponCodeListFragment fragment;
    public final Dialog dialog;
    public final int position;

    public NotifyAdapterClickListener(CouponCodeListFragment fragment, Dialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // With no adapter, only the dialog closes.
        if (fragment.couponAdapter != null) {
            fragment.couponAdapter.notifyItemChanged(position);
        }
    }
}
