/*
 * Callback for an API call made from the GST classification screen. Success only casts the reply
 * to SuccessResponse, error does nothing, and the activity argument is not kept.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class GstClassificationCallback implements AppClient.ApiCallback {
    public GstClassificationCallback(GSTClassificationActivity activity) {
    }

    @Override
    public void onSuccess(Object dataModel) {
        SuccessResponse successResponse = (SuccessResponse) dataModel;
    }

    @Override
    public void onError(ApiError error) {
    }
}
