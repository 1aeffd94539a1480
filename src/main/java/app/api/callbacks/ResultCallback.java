/*
 * The body arrives as a raw Gson JsonObject, so the listener receives untyped JSON and must read
 * its fields itself. A 2xx response goes to onSuccess, error codes go to
 * UiUtils.reportResponseError, and transport failures go to UiUtils.reportThrowable. A null
 * listener drops every outcome.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

/**
 * Forwards JsonObject results to the listener and does not post any bus event.
 */
public class ResultCallback implements Callback<JsonObject> {
    public final AppClient.ApiCallback listener;

    public ResultCallback(AppClient.ApiCallback listener) {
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
            // Retrofit may give a null body for empty 2xx content, and that null is passed on to
            // onSuccess as it stands.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
