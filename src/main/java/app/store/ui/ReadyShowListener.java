/*
 * Calls trackFacebookPagesSheet on the given CouponCodeListFragment every time the dialog it is
 * attached to is shown, so each display is tracked.
 */
package app.store.ui;

import android.content.DialogInterface;

public final class ReadyShowListener implements DialogInterface.OnShowListener {

    public final CouponCodeListFragment target;

    public ReadyShowListener(CouponCodeListFragment target) {
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        target.trackFacebookPagesSheet();
    }
}
