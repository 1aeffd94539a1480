/*
 * Routes a SuccessResponse call's outcome to an optional listener. The 2xx body goes to onSuccess
 * and is followed by an event on the static AppClient.bus, any other status goes to
 * UiUtils.reportResponseError, and a network or conversion exception goes to
 * UiUtils.reportThrowable. Retrofit invokes only one of onResponse and onFailure per call, so
 * exactly one report reaches the listener when it is set.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that forwards a SuccessResponse to the listener and, on success, also posts to
 * the shared bus.
 */
public class InstaTokenDeleteCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public InstaTokenDeleteCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable t) {
        // A null listener makes this callback a no-op; errors are dropped, not thrown.
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Posted only after onSuccess returns, so subscribers run after the listener.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
