/*
 * Sends an OrderDetails response to an AppClient.ApiCallback: a 2xx body goes to onSuccess, and an
 * error status goes to UiUtils.reportResponseError. A thrown failure goes to
 * UiUtils.reportThrowable. There is no bus post, and a null listener silences every path.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsCallback implements Callback<OrderDetails> {
    public final AppClient.ApiCallback listener;

    public OrderDetailsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                // The body may be null even on success, for example with a 204 status, and is
                // passed through unchecked.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<OrderDetails> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
