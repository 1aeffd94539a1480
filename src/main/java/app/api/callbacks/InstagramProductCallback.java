/*
 * Passes the outcome of a Retrofit call for an InstagramProduct to an AppClient.ApiCallback. A 2xx
 * body reaches onSuccess, while error codes and transport failures are handed, with the listener,
 * to UiUtils. No bus event is posted, and a null listener discards every outcome.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.InstagramProduct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstagramProductCallback implements Callback<InstagramProduct> {
    public final AppClient.ApiCallback listener;

    public InstagramProductCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<InstagramProduct> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<InstagramProduct> call, final Response<InstagramProduct> response) {

        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
