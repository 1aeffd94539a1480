/*
 * Sends each outcome of a SuccessResponse call to an optional ApiCallback: onSuccess for a 2xx
 * body, UiUtils.reportResponseError for any other status, and UiUtils.reportThrowable for a thrown
 * network or conversion error. Only the 2xx path also posts to the static AppClient.bus, and it
 * does so after the listener has run.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards SuccessResponse results to the listener and posts a bus event after each successful
 * response.
 */
public class FbAutoReplyUnsubscribeCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public FbAutoReplyUnsubscribeCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, final Throwable throwable) {
        if (listener != null) {
            // The throwable goes on unchanged; a failed call never produces a bus event.
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<SuccessResponse> call, final Response<SuccessResponse> response) {

        // A null listener disables both delivery and the bus event.
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Runs after onSuccess, so if the listener throws, the event is skipped.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
