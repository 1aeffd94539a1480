/*
 * Handles Retrofit calls whose reply is kept as a raw Gson JsonObject, so the listener gets the
 * unparsed tree and must read the fields itself.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

/**
 * Passes the JsonObject body to the listener and then posts on the shared bus; errors and failures
 * are reported through UiUtils.
 */
@SuppressWarnings({"WeakerAccess"})
public class GenericResponseHookCallback implements Callback<JsonObject> {

    public final AppClient.ApiCallback callback;

    public GenericResponseHookCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Without a listener nothing happens, not even the bus post, because this return comes
        // before both branches.
        if (callback == null) return;
        // isSuccessful covers HTTP codes 200 to 299, so a 404 takes the else branch.
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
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
