/*
 * Click handler that opens the pickup address screen with the activity's pickupAddressList, a null
 * and a zero argument, through startActivityForResult with request code 153, so the result comes
 * back to this activity's onActivityResult.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Listener for opening the pickup address selection screen.
 */
public class OpenPickupAddressListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public OpenPickupAddressListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(
                PickupAddressActivity.createIntent(activity, activity.pickupAddressList, null, 0),
                153);
    }
}
