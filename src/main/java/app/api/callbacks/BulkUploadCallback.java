/*
 * Adapts a Retrofit callback for a bulk-upload call to the app's listener. A 2xx response hands
 * the parsed body to onSuccess and then passes AppClient.bus to UiUtils.postEvent. Other HTTP
 * statuses go to UiUtils.reportResponseError, and transport failures go to
 * UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkUploadCallback implements Callback<BulkUploadResponseModel> {
    /**
     * May be null, in which case every outcome, success or error, is dropped without any report.
     */
    public final AppClient.ApiCallback listener;

    public BulkUploadCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<BulkUploadResponseModel> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<BulkUploadResponseModel> call, final Response<BulkUploadResponseModel> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
