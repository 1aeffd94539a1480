/*
 * Click handler that first dismisses the given dialog and then asks the coupon-code screen to show
 * its discard-changes dialog, passing false.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.CouponCodeAdditionActivity;

public final class CouponDismissListener implements View.OnClickListener {

    public final CouponCodeAdditionActivity activity;
    public final Dialog dialog;

    public CouponDismissListener(CouponCodeAdditionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        this.activity.showDiscardChangesDialog(false);
    }
}
