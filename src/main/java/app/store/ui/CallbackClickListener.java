package app.store.ui;

import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;

/**
 * "Upgrade now" on the premium dialog that the active coupon list shows when the store's plan
 * lacks coupons (a 405): opens the premium features list.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final CouponCodeListFragment fragment;

    public CallbackClickListener(CouponCodeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (fragment.getHostActivity() != null) {
            fragment.startActivity(PremiumFeaturesListActivity.createIntent(fragment.getHostActivity()));
        }
    }
}
