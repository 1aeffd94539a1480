/*
 * A callback that takes no action on success or error. onSuccess only casts its result to
 * SuccessResponse, and the activity argument is not kept.
 */
package app.ui.listeners;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class SilentApiCallback implements AppClient.ApiCallback {
    @Override
    public void onError(ApiError apiError) {
    }

    @Override
    public void onSuccess(Object obj) {
        SuccessResponse successResponse = (SuccessResponse) obj;
    }

    public SilentApiCallback(GstOrderBaseActivity gstOrderBaseActivity) {
    }
}
