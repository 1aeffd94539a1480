/*
 * Bridges a SuccessResponse call to an AppClient.ApiCallback. A 2xx body goes to onSuccess and is
 * followed by a post on AppClient.bus, a non-2xx reply goes to UiUtils.reportResponseError, and a
 * transport failure goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class SuccessResponseAnalyticsCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public SuccessResponseAnalyticsCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
            // The post runs only after onSuccess returns, so a throwing listener skips it.
            UiUtils.postEvent(AppClient.bus);
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
