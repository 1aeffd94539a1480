/*
 * Routes SuccessResponse results to an optional listener and, after each 2xx delivery to
 * onSuccess, posts to the static AppClient.bus. Non-2xx responses go to
 * UiUtils.reportResponseError, and exceptions from the network or from converting the body go to
 * UiUtils.reportThrowable. Neither of those paths posts an event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts a Retrofit callback for SuccessResponse to the listener. A null listener drops every
 * outcome silently.
 */
public class WeightDisputeSubordersCallback implements Callback<SuccessResponse> {
    /**
     * Held for the callback's lifetime and may be null, which silences every outcome.
     */
    public final AppClient.ApiCallback listener;

    public WeightDisputeSubordersCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // The bus event is posted only after onSuccess, and only on 2xx. Non-2xx and
                // failure paths never post it.
                UiUtils.postEvent(AppClient.bus);
            } else {
                // The whole Response, status and error body included, is handed to the reporter.
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);

    }
}
