/*
 * Forwards the result of a Retrofit call for AvailabilityShippingDetails to an
 * AppClient.ApiCallback. A 2xx body goes to onSuccess, while a non-2xx response or a transport
 * failure is handed, with the listener, to UiUtils. Unlike the tracked callbacks, it posts no bus
 * event, and a null listener drops every outcome.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.orders.AvailabilityShippingDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailabilityShippingDetailsCallback implements Callback<AvailabilityShippingDetails> {

    public final AppClient.ApiCallback listener;

    public AvailabilityShippingDetailsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<AvailabilityShippingDetails> call, Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(Call<AvailabilityShippingDetails> call, Response<AvailabilityShippingDetails> response) {
        if (listener != null) {
            if (response.isSuccessful())
                listener.onSuccess(response.body());
            else {
                UiUtils.reportResponseError(response, listener);
            }
        }

    }
}
