/*
 * Passes a SuccessResponse call's outcome to an AppClient.ApiCallback. A 2xx body goes to
 * onSuccess and then triggers a post on AppClient.bus. A non-2xx reply goes to
 * UiUtils.reportResponseError, and a transport failure goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class SuccessResponseRetryCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public SuccessResponseRetryCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
            UiUtils.postEvent(AppClient.bus);
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        // This path is reached when no HTTP reply arrives, such as on an I/O error, so there is no
        // Response object to hand to reportResponseError.
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
