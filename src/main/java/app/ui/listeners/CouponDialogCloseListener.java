/*
 * Click handler that dismisses the dialog given at construction; the same instance can be set on
 * any view inside that dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.CouponCodeAdditionActivity;

public final class CouponDialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;

    public CouponDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = CouponCodeAdditionActivity.UNSET_FLAG;
        dialog.dismiss();
    }
}
