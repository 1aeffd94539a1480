/*
 * Generic form of the listener adapter shared by many calls. T is the body type the Retrofit call
 * declares, and that body is handed to onSuccess as received. Non-2xx statuses go to
 * UiUtils.reportResponseError, and network or conversion exceptions go to UiUtils.reportThrowable.
 * No bus event is posted on any path.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for any response type that hands the body to an ApiCallback; failures and
 * non-2xx statuses go to its onError. Used by the calls whose screens need nothing more (order
 * cancellation, custom variant lists, bank details, onboarding answers, Facebook album posts,
 * product and Paytm requests).
 */
public class ResponseCallback<T> implements Callback<T> {

    /**
     * Null is accepted; every outcome is then dropped.
     */
    public final AppClient.ApiCallback listener;

    public ResponseCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        if (listener != null) {
            // Only 2xx statuses count as success; the body may be null and is passed on unchanged.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
