package app.store.ui;

import android.view.View;

/**
 * Forwards a retry tap from the coupon callback's error view to the fragment.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final CouponCodeListFragment.Callback owner;

    public CallbackClickListener(CouponCodeListFragment.Callback owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        CouponCodeListFragment.Callback owner = this.owner;
        owner.fragment.onRetryClicked();

    }
}
