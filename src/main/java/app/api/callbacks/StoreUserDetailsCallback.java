/*
 * Sends a StoreUserDetails result to an AppClient.ApiCallback. On a 2xx status the body goes to
 * onSuccess, and a non-2xx status goes to UiUtils.reportResponseError. A transport failure goes to
 * UiUtils.reportThrowable. Nothing is posted to AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.chat.StoreUserDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreUserDetailsCallback implements Callback<StoreUserDetails> {
    public final AppClient.ApiCallback listener;

    public StoreUserDetailsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<StoreUserDetails> call, Response<StoreUserDetails> response) {
        // Only a set listener causes any work; otherwise both success and error responses are
        // dropped.
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<StoreUserDetails> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
