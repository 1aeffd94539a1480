/*
 * Adapts a Retrofit callback for a BulkUploadResponseModel call to an AppClient.ApiCallback
 * listener. A 2xx reply hands its parsed body to onSuccess and then posts on AppClient.bus. A
 * non-2xx reply goes to UiUtils.reportResponseError, and a transport failure goes to
 * UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class BulkUploadResponseCallback implements Callback<BulkUploadResponseModel> {
    public final AppClient.ApiCallback callback;

    public BulkUploadResponseCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BulkUploadResponseModel> call, Response<BulkUploadResponseModel> response) {
        // With no listener the response is dropped entirely, and the bus post is skipped as well.
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
            UiUtils.postEvent(AppClient.bus);
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<BulkUploadResponseModel> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
