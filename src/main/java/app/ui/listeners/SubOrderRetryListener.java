package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Clears the RTO requested flag, then retries the RTO request.
 */
public final class SubOrderRetryListener implements View.OnClickListener {
    public final SubOrderDetailActivity activity;

    public SubOrderRetryListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SubOrderDetailActivity activity = this.activity;
        // "Different address": the RTO address no longer follows the pickup address and is shown.
        activity.isPickupSameAsRto = false;
        activity.showRtoAddress();
    }
}
