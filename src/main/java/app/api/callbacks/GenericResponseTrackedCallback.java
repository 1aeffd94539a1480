package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the untyped g.g.d.s body to the listener and then posts on the shared bus; errors and
 * failures are reported through UiUtils.
 */
@SuppressWarnings({"WeakerAccess"})
public class GenericResponseTrackedCallback implements Callback<g.g.d.s> {

    public final AppClient.ApiCallback callback;

    public GenericResponseTrackedCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<g.g.d.s> call, Response<g.g.d.s> response) {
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
    public void onFailure(Call<g.g.d.s> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
