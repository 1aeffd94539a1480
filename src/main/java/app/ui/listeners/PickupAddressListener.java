/*
 * Click handler that opens the pickup address screen for a result, passing the sub-order screen's
 * current pickup address list, a null argument and 110. The result comes back to the sub-order
 * screen under request code 107.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

public final class PickupAddressListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public PickupAddressListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SubOrderDetailActivity subOrderDetailActivity = this.activity;
        subOrderDetailActivity.startActivityForResult(
                PickupAddressActivity.createIntent(subOrderDetailActivity, subOrderDetailActivity.pickupAddressList, null, 110), 107);
    }
}
