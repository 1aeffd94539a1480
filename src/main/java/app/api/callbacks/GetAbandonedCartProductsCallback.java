/*
 * Forwards a GetAbandonedCartProductsModel response to an AppClient.ApiCallback. The body goes to
 * onSuccess on a 2xx status, and any other status goes to UiUtils.reportResponseError. A network
 * or conversion failure goes to UiUtils.reportThrowable. No bus event is posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.abandoncarts.GetAbandonedCartProductsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAbandonedCartProductsCallback implements Callback<GetAbandonedCartProductsModel> {
    public final AppClient.ApiCallback listener;

    public GetAbandonedCartProductsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GetAbandonedCartProductsModel> call, Response<GetAbandonedCartProductsModel> response) {
        // The null check covers both branches, so without a listener neither the body nor the
        // error response is read.
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<GetAbandonedCartProductsModel> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
