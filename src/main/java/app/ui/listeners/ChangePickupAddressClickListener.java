/*
 * Click handler on the sub-order screen that opens the pickup address picker, passes it the
 * activity's current pickup address list, and starts it for a result so that the activity's result
 * handler receives the picker's answer.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

public final class ChangePickupAddressClickListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public ChangePickupAddressClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Request code 107 is how the activity's result handler recognises this return; the 110
        // passed into the intent is a separate value read by the picker.
        activity.startActivityForResult(PickupAddressActivity
                        .createIntent(activity, activity.pickupAddressList, null, 110),
                107);
    }
}
