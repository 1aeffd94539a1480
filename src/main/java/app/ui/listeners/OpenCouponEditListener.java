/*
 * Click handler on the settings screen that opens coupon code management in edit mode.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;

public final class OpenCouponEditListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    public OpenCouponEditListener(AppSettingsActivity appSettingsActivity) {
        this.activity = appSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        AppSettingsActivity appSettingsActivity = this.activity;
        Intent intent = new Intent(appSettingsActivity, CouponCodeManagementActivity.class);
        // The extras start from the base activity's mandatory set, and the edit-mode flag is added
        // on top before they are attached to the intent.
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putBoolean("BUNDLE_IS_EDIT_COUPONS_MODE", true);
        intent.putExtras(bundle);
        appSettingsActivity.startActivity(intent);
    }
}
