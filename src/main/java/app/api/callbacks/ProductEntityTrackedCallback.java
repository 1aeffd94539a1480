/*
 * Adapts a Retrofit call for a ProductEntity to an AppClient.ApiCallback. A 2xx body goes to
 * onSuccess and is followed by a bus event, while error codes and transport failures are handed to
 * UiUtils. A null listener skips everything, including the event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductEntityTrackedCallback implements Callback<ProductEntity> {
    public final AppClient.ApiCallback listener;

    public ProductEntityTrackedCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ProductEntity> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<ProductEntity> call, final Response<ProductEntity> response) {

        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Runs after onSuccess returns, so if onSuccess throws, no event is posted.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
