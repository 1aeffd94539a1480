/*
 * Show listener that calls trackFacebookPagesSheet on the CouponCodeListFragment it holds each
 * time its dialog appears, so tracking happens at the moment the sheet becomes visible.
 */
package app.store.ui;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CouponCodeListFragment dialogFragment;

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        dialogFragment.trackFacebookPagesSheet();
    }

    public DialogShowListener(final CouponCodeListFragment baseDialogFragment) {
        this.dialogFragment = baseDialogFragment;
    }
}
