/*
 * Routes the outcome of an AbProductUploadResponse request to an AppClient.ApiCallback. Failures
 * and non-2xx responses are reported through UiUtils, while success delivers the body and then
 * posts on AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.AbProductUploadResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbProductUploadCallback implements Callback<AbProductUploadResponse> {
    public final AppClient.ApiCallback listener;

    public AbProductUploadCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<AbProductUploadResponse> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<AbProductUploadResponse> call, Response<AbProductUploadResponse> response) {
        if (listener != null) {
            // isSuccessful is true for HTTP codes 200 to 299, but the body can still be null, for
            // example on a 204.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
