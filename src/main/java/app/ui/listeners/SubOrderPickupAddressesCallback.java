/*
 * Turns the pickup address list response into the sub-order screen's pickup address display. It
 * keeps the full list on the activity, picks the address whose status is "default" (or the first),
 * formats it into one line, and writes it into the wholesale or the normal text view. The chosen
 * pincode, text and location id are also put into static fields on SubOrderDetailActivity. An
 * empty or null list clears the stored list and sets state 125, and an error outside the wholesale
 * flow hides the address views and offers to add one.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.ListPickupAddressElement;
import com.ixneto.store.PickupAddress;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;

/**
 * Loads pickup addresses and shows the default one, or the first one if none has status "default".
 */
public class SubOrderPickupAddressesCallback implements AppClient.ApiCallback<ListPickupAddressElement> {

    public final SubOrderDetailActivity activity;

    public SubOrderPickupAddressesCallback(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        // In the wholesale flow the error leaves the layout unchanged.
        if (!activity.isWholesaleFlow) {
            // Outside the wholesale flow the current address and the spinner are hidden, and the
            // edit text offers to add an address.
            activity.currentPickupAddressLayout.setVisibility(View.GONE);
            activity.pickupAddressProgressBar.setVisibility(View.GONE);
            activity.addressEditText.setText(activity.getString(R.string.add_address));
        }
    }

    @Override
    public void onSuccess(ListPickupAddressElement listPickupAddressElement) {
        if (listPickupAddressElement != null && listPickupAddressElement.getElements().size() > 0) {
            // The whole list is kept on the activity, not only the chosen address.
            activity.pickupAddressList = listPickupAddressElement.getElements();
            // A fresh PickupAddress has location id 0, which the check below uses as "no default
            // found".
            PickupAddress pickupAddress = new PickupAddress();
            for (int n = 0; n < listPickupAddressElement.getElements().size(); n++) {
                // getStatus() is called without a null check, so every element needs a status.
                if (listPickupAddressElement.getElements().get(n).getStatus().equalsIgnoreCase("default")) {
                    pickupAddress = listPickupAddressElement.getElements().get(n);
                    break;
                }
            }
            if (pickupAddress.getPickupLocationId() == 0) {
                // In case no pickup address found with status "default", default to first pickup address in the list
                pickupAddress = listPickupAddressElement.getElements().get(0);
            }
            activity.updatePickupAddressState(124, "", false);
            String address = pickupAddress.getPickupAddressLine1() + ", " + pickupAddress.getPickupAddressLine2();
            // Without a landmark the text is "line1, line2, city".
            String addressText = UiUtils.concatThreeStrings(address, ", ", pickupAddress.getPickupCity());
            // A non-empty landmark is placed between the address lines and the city. For example:
            // "L1, L2, Near park, Pune".
            if (pickupAddress.getPickupLandmark() != null && !pickupAddress.getPickupLandmark().equalsIgnoreCase("")) {
                addressText = UiUtils.concatTwoStringsBuilder(address, ", ").append(pickupAddress.getPickupLandmark()).append(", ").append(pickupAddress.getPickupCity()).toString();
            }
            if (activity.isWholesaleFlow) {
                // The pincode is added last in both flows, e.g. "L1, L2, Near park, Pune, 411001".
                activity.wholesalePickupAddressText.setText(UiUtils.concatTwoStringsBuilder(addressText, ", ").append(pickupAddress.getPickupPincode()).toString());
            } else {
                activity.currentPickupAddressText.setText(UiUtils.concatTwoStringsBuilder(addressText, ", ").append(pickupAddress.getPickupPincode()).toString());
            }
            // The static fields share the chosen address with other screens; they are updated only
            // when the list is non-empty.
            SubOrderDetailActivity.sharedPickupPincode = pickupAddress.getPickupPincode();
            SubOrderDetailActivity.sharedPickupAddressLine = addressText;
            SubOrderDetailActivity.sharedPickupLocationId = pickupAddress.getPickupLocationId();
            // The activity also keeps the chosen address object itself.
            activity.pickupAddress = pickupAddress;
        } else {
            if (activity.pickupAddressList != null && activity.pickupAddressList.size() > 0) {
                // The stored list is cleared in place, so anything holding the same list object
                // sees it empty too.
                activity.pickupAddressList.clear();
            }
            // An empty or null response clears the stored list and moves to state 125.
            activity.updatePickupAddressState(125, "", false);
        }

    }
}
