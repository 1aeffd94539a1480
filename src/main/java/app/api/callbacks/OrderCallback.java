/*
 * Connects a Retrofit call for an Order to an AppClient.ApiCallback. On a 2xx status the order
 * body goes to onSuccess and then a post is sent to AppClient.bus. Non-2xx statuses and failures
 * are handed to the UiUtils reporters when a listener is set.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCallback implements Callback<Order> {
    public final AppClient.ApiCallback listener;

    public OrderCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<Order> call, Response<Order> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // The order of calls means the listener has the order before anything reacting to
                // the bus post runs.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<Order> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }
}
