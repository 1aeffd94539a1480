/*
 * Retry button handler that calls the sub-order detail screen's resetPickupState, whatever view
 * was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

public final class SubOrderRetryClickListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public SubOrderRetryClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetPickupState();
    }
}
