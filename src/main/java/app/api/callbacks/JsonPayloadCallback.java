package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts a Retrofit callback typed to g.g.d.s to the listener. A null listener drops every outcome
 * silently.
 */
public class JsonPayloadCallback implements Callback<g.g.d.s> {
    public final AppClient.ApiCallback listener;

    public JsonPayloadCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<g.g.d.s> call, Response<g.g.d.s> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // The bus event is posted only after onSuccess, and only on 2xx. Failures never
                // post it.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<g.g.d.s> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }
}
