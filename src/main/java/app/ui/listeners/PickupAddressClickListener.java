package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Opens the pickup address picker with the sub-order screen's current pickup address list. The
 * chosen result returns to SubOrderDetailActivity under request code 107.
 */
public final class PickupAddressClickListener implements View.OnClickListener
{
    public final SubOrderDetailActivity activity;

    @Override
    public final void onClick(View view)
    {
        SubOrderDetailActivity activity = this.activity;
        activity.startActivityForResult(
                PickupAddressActivity.createIntent(activity, activity.pickupAddressList, null, 110),
                107);
    }

    public PickupAddressClickListener(
            SubOrderDetailActivity activity)
    {
        this.activity = activity;
    }
}
