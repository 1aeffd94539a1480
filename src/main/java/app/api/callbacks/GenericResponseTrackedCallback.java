package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

/**
 * Passes the untyped JsonObject body to the listener and then posts on the shared bus; errors and
 * failures are reported through UiUtils.
 */
@SuppressWarnings({"WeakerAccess"})
public class GenericResponseTrackedCallback implements Callback<JsonObject> {

    public final AppClient.ApiCallback callback;

    public GenericResponseTrackedCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A null listener suppresses delivery and the bus event.
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
            // Posted only after a successful delivery.
            UiUtils.postEvent(AppClient.bus);
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
