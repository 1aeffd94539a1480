/*
 * Click handler for the address field of the sub order detail screen; it reads the field's current
 * text to choose which screen to open.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

/**
 * The button label picks the flow. "Change address" opens the address list (request code 153); any
 * other label opens the add form (request code 105).
 */
public class RtoAddressClickListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public RtoAddressClickListener(SubOrderDetailActivity subOrderDetailActivity) {
        this.activity = subOrderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The text is compared, ignoring case, with the change_address string resource, so the
        // check follows the app's current language.
        if (this.activity.addressEditText.getText().toString().equalsIgnoreCase(this.activity.getString(R.string.change_address))) {
            this.activity.startActivityForResult(PickupAddressActivity.createIntent(this.activity, this.activity.pickupAddressList, null, 0), 153);
            return;
        }
        // true and null go to AddPickupAddressActivity.createIntent, and the result returns under
        // 105.
        this.activity.startActivityForResult(AddPickupAddressActivity.createIntent(this.activity, true, null), 105);
    }
}
