/*
 * Untyped Retrofit callback. On a 2xx response it gives the body, typed only as Object, to the
 * listener and then posts an event on AppClient.bus; failures and error statuses are reported
 * through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RawResponseCallback implements Callback {

    public final AppClient.ApiCallback listener;

    public RawResponseCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // The bus event follows onSuccess, so the listener has had the body before the
                // event is posted.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
