/*
 * Carries an untyped Gson JsonObject body to the listener on a 2xx status and then posts to
 * AppClient.bus. Error statuses and transport failures go through the UiUtils reporters. The
 * listener gets the raw tree, so reading its fields is left to the listener.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

/**
 * Adapts a Retrofit callback typed to JsonObject to the listener. A null listener drops every outcome
 * silently.
 */
public class JsonPayloadCallback implements Callback<JsonObject> {
    public final AppClient.ApiCallback listener;

    public JsonPayloadCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Comes after onSuccess, so whatever reacts to the bus post sees the listener's
                // work already done.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }
}
