/*
 * Relays a SuccessResponse call's outcome to an AppClient.ApiCallback without any bus post. A 2xx
 * body goes to onSuccess, a non-2xx reply goes to UiUtils.reportResponseError, and a transport
 * failure goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class SuccessResponseBasicCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public SuccessResponseBasicCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        // A null listener turns every response into a no-op.
        if (callback == null) return;
        if (response.isSuccessful()) {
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
