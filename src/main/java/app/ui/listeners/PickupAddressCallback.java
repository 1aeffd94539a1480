/*
 * Finishes the add-pickup-address screen from the server's reply. The progress dialog closes in
 * either case. An error shows an error dialog, while a successful reply copies the new pickup
 * location id onto the local address and returns it, wrapped with Parceler, as the activity
 * result.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.PickupAddress;

import org.parceler.Parcels;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class PickupAddressCallback implements AppClient.ApiCallback {
    public final AddPickupAddressActivity activity;
    public final PickupAddress address;

    public PickupAddressCallback(AddPickupAddressActivity activity, PickupAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onError(ApiError e) {
        this.activity.progressDialog.dismiss();
        // A null error still gets a generic retry message instead of an extracted one.
        if (e != null) {
            this.activity.showErrorDialog(FeedUtils.extractMessage(e));
        } else {
            this.activity.showErrorDialog("Please try again in sometime");
        }
    }

    @Override
    public void onSuccess(Object response) {
        PickupAddress response1 = (PickupAddress) response;
        this.activity.progressDialog.dismiss();
        // A null response closes only the progress dialog: the screen stays open and no result is
        // set.
        if (response1 != null) {
            Log.i("Addaddress", new StringBuilder("succes")
                    .append(response1.getPickupLocationId())
                    .toString());
            Intent resultIntent = new Intent();
            Bundle b = new Bundle();
            // The address that was built locally is returned, not the response object, so only the
            // location id is taken from the server.
            address.setPickupLocationId(response1.getPickupLocationId());
            b.putParcelable("pickupaddress",
                    Parcels.wrap(address));
            resultIntent.putExtras(b);
            this.activity.setResult(Activity.RESULT_OK, resultIntent);
            this.activity.finish();
        }
    }
}
