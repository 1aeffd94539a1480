/*
 * Passes a JsonObject body to the listener on a 2xx response and then posts an event on
 * AppClient.bus; failures and error statuses are reported through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.gson.JsonObject;

public class SuccessResponseWithRefreshCallback implements Callback<JsonObject> {

    public final AppClient.ApiCallback listener;

    public SuccessResponseWithRefreshCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<JsonObject> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // The JsonObject is forwarded unparsed, which leaves field access to the listener;
                // the bus post comes only after onSuccess.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
