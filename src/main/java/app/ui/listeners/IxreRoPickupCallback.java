/*
 * Loads pickup addresses for IxreRoOrderProcessActivity and picks one to show. On success, the
 * whole list is stored on the activity. The first address whose status equals "default", ignoring
 * case, becomes pickupAddress; otherwise the first in the list does, and the view is updated with
 * it. An empty list or an error updates the view with null, and an error also shows a dialog.
 * Nothing happens once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.ListPickupAddressElement;
import com.ixneto.store.PickupAddress;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class IxreRoPickupCallback implements AppClient.ApiCallback {
    public final IxreRoOrderProcessActivity activity;

    public IxreRoPickupCallback(IxreRoOrderProcessActivity ixreRoOrderProcessActivity) {
        this.activity = ixreRoOrderProcessActivity;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.activity.isFinishing()) {
            IxreRoOrderProcessActivity ixreRoOrderProcessActivity = this.activity;
            ixreRoOrderProcessActivity.showErrorDialog(FeedUtils.extractMessage(apiError));
            ixreRoOrderProcessActivity.updatePickupAddressView(null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ListPickupAddressElement listPickupAddressElement = (ListPickupAddressElement) obj;
        if (!this.activity.isFinishing()) {
            this.activity.pickupAddresses = listPickupAddressElement.getElements();
            if (this.activity.pickupAddresses.size() > 0) {
                for (PickupAddress pickupAddress : this.activity.pickupAddresses) {
                    // getStatus must not be null for any address checked before a default is
                    // found.
                    if (pickupAddress.getStatus().equalsIgnoreCase("default")) {
                        this.activity.pickupAddress = pickupAddress;
                        break;
                    }
                }
                IxreRoOrderProcessActivity ixreRoOrderProcessActivity = this.activity;
                // The fallback runs only while pickupAddress is still null, so a value left from
                // an earlier load is kept when no default exists. For example, [active, Default]
                // picks the second, and [active, active] picks the first if none was set before.
                if (ixreRoOrderProcessActivity.pickupAddress == null) {
                    ixreRoOrderProcessActivity.pickupAddress = ixreRoOrderProcessActivity.pickupAddresses.get(0);
                }
                IxreRoOrderProcessActivity ixreRoOrderProcessActivity2 = this.activity;
                ixreRoOrderProcessActivity2.updatePickupAddressView(ixreRoOrderProcessActivity2.pickupAddress);
                return;
            }
            this.activity.updatePickupAddressView(null);
        }
    }
}
