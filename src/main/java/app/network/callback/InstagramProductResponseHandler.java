package app.network.callback;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for creating one product from an Instagram post.
 */
public class InstagramProductResponseHandler implements Callback<ProductEntity> {

    public final AppClient.ApiCallback listener;

    public InstagramProductResponseHandler(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<ProductEntity> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<ProductEntity> call, final Response<ProductEntity> response) {
        if (listener != null) {
            // Only 2xx statuses count as success; the body may be null and is passed on unchanged.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
