/*
 * Callback for a GST package request whose constructor ignores the activity and whose success and
 * error handlers both do nothing, so the reply is dropped either way.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.GetGstPackageActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class GetGstPackageCallback implements AppClient.ApiCallback<SuccessResponse> {
    public GetGstPackageCallback(GetGstPackageActivity getGstPackageActivity) {
    }

    @Override
    public void onError(ApiError apiError) {
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
    }
}
