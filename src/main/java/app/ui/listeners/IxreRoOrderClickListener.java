package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;

/**
 * Uses the pickup address as the RTO address and hides the RTO selection, edit and warning views.
 */
public final class IxreRoOrderClickListener implements View.OnClickListener {
    public final IxreRoOrderProcessActivity activity;

    public IxreRoOrderClickListener(IxreRoOrderProcessActivity ixreRoOrderProcessActivity) {
        this.activity = ixreRoOrderProcessActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.rtoAddress = this.activity.pickupAddress;
        this.activity.addSelectRtoAddressView.setVisibility(View.GONE);
        this.activity.sellerRtoAddressView.setVisibility(View.GONE);
        this.activity.editButtonView.setVisibility(View.GONE);
        this.activity.warningTextView.setVisibility(View.GONE);
    }
}
