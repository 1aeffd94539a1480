/*
 * Completes saving a pickup address. Both outcomes first dismiss the activity's progress dialog.
 * An error shows the server's message, or a generic retry text when the error is null. A non-null
 * success response returns the address to the caller and finishes the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.PickupAddress;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import org.parceler.Parcels;

public class PickupAddressCallback3 implements AppClient.ApiCallback {
    public final PickupAddress address;
    public final AddPickupAddressActivity activity;

    @Override
    public void onError(ApiError apiError) {
        this.activity.progressDialog.dismiss();
        if (apiError != null) {
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        } else {
            this.activity.showErrorDialog("Please try again in sometime");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        SuccessResponse response = (SuccessResponse) obj;
        this.activity.progressDialog.dismiss();
        // A null success body leaves the activity open, with no message shown after the progress
        // dialog closes.
        if (response != null) {
            Log.i("Updateaddress", new StringBuilder("succes").append(this.address.getPickupLocationId()).toString());
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            // The address this callback was built with is returned, wrapped with Parceler under
            // pickupaddress; -1 is Activity.RESULT_OK.
            bundle.putParcelable("pickupaddress", Parcels.wrap(address));
            returnIntent.putExtras(bundle);
            this.activity.setResult(-1, returnIntent);
            this.activity.finish();
        }
    }

    public PickupAddressCallback3(AddPickupAddressActivity addPickupAddressActivity, PickupAddress pickupAddress) {
        this.activity = addPickupAddressActivity;
        this.address = pickupAddress;
    }
}
