/*
 * Sends a SuccessResponse call's result to an AppClient.ApiCallback. On a 2xx status, the body
 * reaches onSuccess and a post on AppClient.bus follows, while exceptions and other statuses are
 * reported through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessNotifyCallbackB implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessNotifyCallbackB(AppClient.ApiCallback listener) {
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
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Posted only when a listener is present and only after onSuccess returns
                // normally.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
