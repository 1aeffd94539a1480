/*
 * Handles a call whose body is a raw Gson JsonObject: the listener gets the body or the reported
 * error. Afterwards AppClient.resetApiClient runs on every outcome, whether the call failed,
 * succeeded or returned an error status.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

public class SuccessResponseWithCloseCallbackOne implements Callback<JsonObject> {

    public final AppClient.ApiCallback listener;

    public SuccessResponseWithCloseCallbackOne(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<JsonObject> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
        // The reset sits outside the listener check, so it happens even when no listener was
        // supplied, and only after the listener was notified.
        AppClient.resetApiClient();
    }

    @Override
    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
        AppClient.resetApiClient();
    }
}
