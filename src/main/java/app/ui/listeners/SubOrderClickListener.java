/*
 * Click handler for SubOrderDetailActivity that switches its RTO address display to the
 * separate-from-pickup state.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Turns off isPickupSameAsRto before showing the RTO address.
 */
public final class SubOrderClickListener implements View.OnClickListener {

    private final SubOrderDetailActivity activity;

    public SubOrderClickListener(SubOrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag must be set first so showRtoAddress sees the new value.
        activity.isPickupSameAsRto = false;
        activity.showRtoAddress();
    }

}
