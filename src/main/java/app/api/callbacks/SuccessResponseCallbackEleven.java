/*
 * Forwards a SuccessResponse result: 2xx bodies go to listener.onSuccess and then an event is
 * posted on AppClient.bus, error statuses go to reportResponseError, and every failure goes to
 * reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessResponseCallbackEleven implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback listener;

    public SuccessResponseCallbackEleven(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable throwable) {
        // This override has no listener check, so the throwable is reported whatever the listener
        // field holds.
        UiUtils.reportThrowable(throwable, listener);
    }

    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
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
