/*
 * Handles the answer to an address save from the buyer details editor. On success it returns the
 * address it was built with, as RESULT_OK under "UserDetails", and closes the screen. On failure
 * the screen stays open with an error dialog. The progress dialog is dismissed in both cases.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.o1.shop.ui.activity.EditBuyerDetailsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.UserAddress;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import org.parceler.Parcels;

public class SaveAddressCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final EditBuyerDetailsActivity activity;
    public final UserAddress address;

    public SaveAddressCallback(EditBuyerDetailsActivity activity, UserAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onSuccess(SuccessResponse result) {
        this.activity.progressDialog.dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The address returned is the one passed to the constructor; the response body is not
        // read.
        bundle.putParcelable("UserDetails", Parcels.wrap(this.address));
        intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    @Override
    public void onError(ApiError error) {
        this.activity.progressDialog.dismiss();
        // A null error falls back to a generic retry message instead of one extracted from the
        // error.
        if (error != null) {
            this.activity.showErrorDialog(FeedUtils.extractMessage(error));
        } else {
            this.activity.showErrorDialog("Please try again in sometime");
        }
    }
}
