/*
 * Delivers the result of a SuccessResponse call to an optional listener. A 2xx body goes to
 * onSuccess, any other status goes to UiUtils.reportResponseError with the whole Response, and a
 * network or conversion exception goes to UiUtils.reportThrowable. Exactly one of these runs per
 * call while the listener is set.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards SuccessResponse results to the listener without posting any bus event.
 */
public class UserProfileDetailsCallback implements Callback<SuccessResponse> {
    /**
     * Fixed at construction; a null value silences every outcome.
     */
    public final AppClient.ApiCallback listener;

    public UserProfileDetailsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<SuccessResponse> call, final Response<SuccessResponse> response) {

        // With no listener, failures and responses alike are dropped.
        if (listener != null) {
            if (response.isSuccessful()) {
                // The body may be null even on a 2xx response.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
