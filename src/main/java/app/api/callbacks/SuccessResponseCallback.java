/*
 * Passes a SuccessResponse call's result to an AppClient.ApiCallback and posts nothing on a bus. A
 * 2xx body goes to onSuccess, a non-2xx reply goes to UiUtils.reportResponseError, and a failure
 * with no reply goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class SuccessResponseCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public SuccessResponseCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            // Retrofit gives a null body for a 204 or 205 reply, so onSuccess may receive null.
            callback.onSuccess(response.body());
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
