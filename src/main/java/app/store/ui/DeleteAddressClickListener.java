/*
 * Deletes one saved shipping address when its confirm view is clicked. It shows the screen's
 * loading dialog, sends the delete request with the stored auth token and user id, and then closes
 * the confirmation dialog. The server's answer is handled by AddressDeleteCallback, which is
 * wrapped in the API callback adapter.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

import com.melvevia.client.AppClient;

import app.api.callbacks.DeleteShipAddressCallback;
import app.util.AppUtils;

public class DeleteAddressClickListener implements View.OnClickListener{

    public final AddressSelectionFragment screen;
    public final long addressId;
    public final Dialog dialog;
    public final int position;

    /**
     * position is the list row of the address; it is handed to the result callback together with
     * the screen.
     */
    public DeleteAddressClickListener(AddressSelectionFragment screen, long addressId, int position, Dialog dialog) {
        this.screen = screen;
        this.addressId = addressId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddressSelectionFragment fragment = screen;
        int position = this.position;
        fragment.loadingDialog.show();
        AddressDeleteCallback resultCallback = new AddressDeleteCallback(fragment, position);
        String authToken = AppUtils.getAuthToken(fragment.getHostActivity());
        long userId = AppUtils.getUserId(fragment.getHostActivity());
        AppClient.getApiClient().deleteUserShippingAddress(authToken, userId, this.addressId).enqueue(
          new DeleteShipAddressCallback(resultCallback));
        // The confirmation dialog is dismissed right after the request is queued, without waiting
        // for the server's answer.
        dialog.dismiss();
    }
}
