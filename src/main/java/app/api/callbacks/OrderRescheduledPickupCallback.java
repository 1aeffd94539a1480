/*
 * Routes a ShipperDetails result to the listener. A 2xx body goes to onSuccess, any other status
 * goes to UiUtils.reportResponseError, and a network or conversion exception goes to
 * UiUtils.reportThrowable. Exactly one of these runs per call when the listener is set.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.ShipperDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts a Retrofit callback for ShipperDetails to the listener. No bus event is posted. A null
 * listener drops every outcome silently.
 */
public class OrderRescheduledPickupCallback implements Callback<ShipperDetails> {
    public final AppClient.ApiCallback listener;

    public OrderRescheduledPickupCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ShipperDetails> call, Response<ShipperDetails> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                // Runs on 2xx only. A null body is passed through unchanged.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<ShipperDetails> call, Throwable t) {
        // A body that fails to convert to ShipperDetails ends up here, not in onResponse.
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
