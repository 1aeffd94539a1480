/*
 * Click handler on the order-process screen that sets the activity's rtoAddress to null and shows
 * the address-selection view and its warning again, so an address must be chosen anew.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;

public final class ClearOrderClickListener implements View.OnClickListener {
    public final IxreRoOrderProcessActivity activity;

    public ClearOrderClickListener(IxreRoOrderProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rtoAddress = null;
        activity.addSelectRtoAddressView.setVisibility(View.VISIBLE);
        activity.warningTextView.setVisibility(View.VISIBLE);
    }
}
