/*
 * Works like ResultCallback on untyped JsonObject bodies, but adds a bus post on success. Error
 * codes go to UiUtils.reportResponseError and transport failures to UiUtils.reportThrowable. When
 * the listener is null, nothing is forwarded and no event is posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

/**
 * Adapts a Retrofit call typed on JsonObject to an AppClient.ApiCallback, and posts a bus event after
 * each successful response.
 */
public class ResultTrackedCallback implements Callback<JsonObject> {
    public final AppClient.ApiCallback listener;

    public ResultTrackedCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<JsonObject> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Comes after onSuccess, so subscribers see the event only once the listener has
                // handled the body, and not at all if onSuccess throws.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
