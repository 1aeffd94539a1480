/*
 * Shows the result of a store-handle availability check on ABSelectStoreHandlersActivity. An
 * available handle gets the available image, text, colour and background, clears isChecking and
 * enables the forward button. An unavailable handle or any error goes to showUnavailable. The
 * progress dialog is dismissed first in every case.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABSelectStoreHandlersActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.StoreHandleAvailableModel;
import app.api.callbacks.ApiError;

public class StoreHandleCheckCallback implements AppClient.ApiCallback {

    private final ABSelectStoreHandlersActivity activity;

    public StoreHandleCheckCallback(ABSelectStoreHandlersActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be non-null, since isStoreHandleAvailable is called on it directly.
        StoreHandleAvailableModel model = (StoreHandleAvailableModel) response;
        activity.progressDialog.dismiss();
        if (model.isStoreHandleAvailable()){
            activity.errorIndicatorImageView.setImageResource(2131231892);
            activity.errorMessageView.setText(R.string.ab_available);
            activity.errorMessageView.setTextColor(activity.getResources().getColor(R.color.dark_mint));
            activity.errorMessageView.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_bg_transparent));
            // Cleared before enableForwardButton runs.
            activity.isChecking = false;
            activity.enableForwardButton();
        } else {
            ABSelectStoreHandlersActivity.showUnavailable(activity);
        }
    }

    @Override
    public void onError(ApiError error) {
        // A failed check is shown exactly like an unavailable handle.
        activity.progressDialog.dismiss();
        ABSelectStoreHandlersActivity.showUnavailable(activity);
    }

}
