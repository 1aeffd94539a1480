/*
 * An API callback that ignores both success and error; the fragment passed to the constructor is
 * not kept.
 */
package app.store.ui;

import app.api.callbacks.ApiError;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

public class NoOpSuccessCallback implements AppClient.ApiCallback {
    public NoOpSuccessCallback(MarketingFeatureActivationFragment fragment) {
    }

    @Override
    public void onSuccess(Object p0) {
        // The cast still throws ClassCastException if the response is not a SuccessResponse.
        SuccessResponse successResponse = (SuccessResponse) p0;
        /* Do nothing */
    }

    @Override
    public void onError(ApiError p0) {
        /* Do nothing */
    }
}
