/*
 * Click handler on the coupon code management screen that opens GalnoVexActivity with an explicit
 * intent that has no extras. The coupon screen is not finished, so back returns to it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.o1.shop.ui.galnoVex.GalnoVexActivity;

public final class GalnoVexClickListener implements View.OnClickListener {
    public final CouponCodeManagementActivity activity;

    public GalnoVexClickListener(CouponCodeManagementActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        Activity context = activity;
        context.startActivity(new Intent(context, GalnoVexActivity.class));
    }
}
