/*
 * Forwards any request's outcome to the listener without fixing the body type, because the class
 * implements Callback as a raw type.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards results to the listener; a successful result does not post to the bus.
 */
public class ResponseDataCallback implements Callback {
    public final AppClient.ApiCallback listener;

    public ResponseDataCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    /**
     * Because Response is raw, body() comes back as Object and onSuccess receives it uncast, so
     * the listener must know what the call returns.
     */
    @Override
    public void onResponse(final Call call, final Response response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
