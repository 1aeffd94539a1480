/*
 * Forwards a SuccessResponse call's outcome to an AppClient.ApiCallback. A 2xx body goes to
 * onSuccess, exceptions and other statuses are reported through UiUtils, and nothing is posted on
 * AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessOnlyCallbackB implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessOnlyCallbackB(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (listener != null) {
            // Codes 200 to 299 count as success; the body can be null for a 2xx with no content,
            // such as 204.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
