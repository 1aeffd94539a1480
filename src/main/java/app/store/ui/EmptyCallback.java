/*
 * API callback that ignores both success and error replies. Its constructor takes a
 * MarketingFeatureActivationFragment but keeps no reference to it, so requests using it update no
 * UI.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class EmptyCallback implements AppClient.ApiCallback<SuccessResponse> {

    public EmptyCallback(final MarketingFeatureActivationFragment marketingFeatureActivationFragment) {
    }

    @Override
    public void onSuccess(final SuccessResponse successResponse) {
    }

    @Override
    public void onError(final ApiError error) {
    }
}
