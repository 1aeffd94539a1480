package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.ShippingAddressList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the user's shipping address list to an ApiCallback.
 */
public class RetrofitCallbackAdapter implements Callback<ShippingAddressList> {

    public final AppClient.ApiCallback listener;

    public RetrofitCallbackAdapter(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<ShippingAddressList> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<ShippingAddressList> call, final Response<ShippingAddressList> response) {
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
