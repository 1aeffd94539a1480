/*
 * Hands a SharingDataResponse to an AppClient.ApiCallback. The body of a 2xx response goes to
 * onSuccess, and a non-2xx response goes to UiUtils.reportResponseError. A transport or parsing
 * failure goes to UiUtils.reportThrowable. Unlike some callbacks here, nothing is posted to
 * AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.SharingDataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharingDataResponseCallback implements Callback<SharingDataResponse> {
    public final AppClient.ApiCallback listener;

    public SharingDataResponseCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<SharingDataResponse> call, Response<SharingDataResponse> response) {
        // With no listener the response is ignored, including its error body.
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<SharingDataResponse> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
