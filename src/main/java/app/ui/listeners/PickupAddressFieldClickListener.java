/*
 * Click handler on the sub order detail screen that opens the pickup address list with the
 * screen's current addresses.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * Opens pickup address selection for a sub order.
 */
public final class PickupAddressFieldClickListener implements View.OnClickListener {

    /**
     * Instance variable for to get the current activity.
     */
    public final SubOrderDetailActivity activity;

    /**
     * Constructor of the PickupAddressFieldClickListener class
     *
     * @param activity - of type SubOrderDetailActivity
     */
    public PickupAddressFieldClickListener(final SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final SubOrderDetailActivity activity;
        activity = this.activity;

        // 110 goes to createIntent as an argument, while 107 is the request code under which the
        // result returns; they are separate values. null fills the third argument.
        final Intent intent = PickupAddressActivity.
                createIntent(this.activity, activity.pickupAddressList, null,
                        110);

        // Open the pickup address selection
        this.activity.startActivityForResult(intent,
                107);
    }
}
