/*
 * Fills the store details city field from a pincode lookup. Success writes the returned city into
 * the static cityEditor of StoreDetailsFragment; an error clears the city and shows the server
 * message in the fragment's error dialog.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.info.PincodeAvailability;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class PincodeLookupCallback implements AppClient.ApiCallback {
    public final StoreDetailsFragment pincodeFragment;

    public PincodeLookupCallback(StoreDetailsFragment pincodeFragment) {
        this.pincodeFragment = pincodeFragment;
    }

    @Override
    public void onError(ApiError apiError) {
        // A null error is ignored and the city is left as it was.
        if (apiError != null) {
            StoreDetailsFragment.cityEditor.setText("");
            String errorMessage = FeedUtils.extractMessage(apiError);
            pincodeFragment.showErrorDialog(errorMessage);
        }
    }

    @Override
    public void onSuccess(Object model) {
        PincodeAvailability pincodeModel = (PincodeAvailability) model;
        // A null model leaves the city field unchanged.
        if (pincodeModel != null) {
            StoreDetailsFragment.cityEditor.setText(pincodeModel.getCity());
        }
    }
}
