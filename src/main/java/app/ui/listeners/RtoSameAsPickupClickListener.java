/*
 * Click handler that calls resetPickupState on the sub order detail activity it was built with;
 * the clicked view is not read.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Forwards clicks to the sub order detail screen's click handler.
 */
public final class RtoSameAsPickupClickListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public RtoSameAsPickupClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resetPickupState();
    }
}
