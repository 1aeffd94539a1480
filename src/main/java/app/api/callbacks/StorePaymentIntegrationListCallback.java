/*
 * Passes the StorePaymentIntegrationPaymentListResponse of a Retrofit call to an
 * AppClient.ApiCallback. A 2xx body goes to onSuccess, and UiUtils reports thrown errors and
 * non-2xx responses against the same listener.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storePaymentDelivery.StorePaymentIntegrationPaymentListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StorePaymentIntegrationListCallback implements Callback<StorePaymentIntegrationPaymentListResponse> {
    public final AppClient.ApiCallback listener;

    public StorePaymentIntegrationListCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<StorePaymentIntegrationPaymentListResponse> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<StorePaymentIntegrationPaymentListResponse> call, Response<StorePaymentIntegrationPaymentListResponse> response) {
        if (listener != null) {
            // Codes outside 200 to 299, such as 404 or 500, take the else branch; a 2xx without
            // content passes a null body.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
