/*
 * Wraps a request whose reply Retrofit parses into a Gson JsonObject, so callers get the raw JSON
 * tree rather than a model class, and a non-null listener gates every branch.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

/**
 * Forwards a JsonObject response body to the listener and posts to the shared bus after a 2xx
 * response.
 */
public class GenericResponseCallback implements Callback<JsonObject> {
    /**
     * A null listener turns the callback into a no-op for success, error status and transport
     * failure alike.
     */
    public final AppClient.ApiCallback listener;

    public GenericResponseCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<JsonObject> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    /**
     * Replies outside 200 to 299 go to reportResponseError together with the whole Response, which
     * still carries the status code and error body.
     */
    @Override
    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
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
