/*
 * Delivers a FacebookTokenResponse call's outcome to an AppClient.ApiCallback: a 2xx body goes to
 * onSuccess, and thrown errors and other status codes are reported through UiUtils. Unlike the
 * SuccessNotify callbacks, nothing is posted on AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.FacebookTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookTokenCallback implements Callback<FacebookTokenResponse> {
    public final AppClient.ApiCallback listener;

    public FacebookTokenCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<FacebookTokenResponse> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<FacebookTokenResponse> call, Response<FacebookTokenResponse> response) {
        // With a null listener, the response is ignored.
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
