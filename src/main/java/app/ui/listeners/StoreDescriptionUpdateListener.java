/*
 * Reacts to the response of a store description update. An error is shown in the activity's error
 * dialog; a success shows a grey toast and closes the screen, so the user stays on the screen with
 * their text after a failure.
 */
package app.ui.listeners;

import app.util.AppUtils;
import android.util.Log;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import com.o1.shop.ui.activity.StoreDescriptionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

/**
 * Handles the store description update result.
 */
public class StoreDescriptionUpdateListener implements AppClient.ResponseListener {
    public final StoreDescriptionActivity activity;

    public StoreDescriptionUpdateListener(StoreDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        // A null error shows no message.
        if (apiError != null)
            activity.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast only checks the response type; the bean's content is not read.
        SuccessResponse  bean = (SuccessResponse) obj;
        Log.i("Asha","Success-description");
        AppUtils.showShortGreyToast(activity, "Store description updated successfully!");
        // The screen closes only after a successful update.
        activity.finish();
    }
};
