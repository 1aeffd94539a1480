/*
 * Relays the result of a call returning PaymentGatewayValuesSubmittedResponse to an
 * AppClient.ApiCallback. onSuccess receives a 2xx body, and UiUtils reports both thrown errors and
 * non-2xx responses against the same listener.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentGatewayValuesCallback implements Callback<PaymentGatewayValuesSubmittedResponse> {
    public final AppClient.ApiCallback listener;

    public PaymentGatewayValuesCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    /**
     * Retrofit calls this on network errors or when creating the request or processing the
     * response throws. A null listener leaves the error unreported.
     */
    @Override
    public void onFailure(Call<PaymentGatewayValuesSubmittedResponse> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<PaymentGatewayValuesSubmittedResponse> call, Response<PaymentGatewayValuesSubmittedResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
