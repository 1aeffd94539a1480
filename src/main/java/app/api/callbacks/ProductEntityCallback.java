/*
 * Passes a ProductEntity call's result to an AppClient.ApiCallback. A 2xx body goes to onSuccess
 * and then triggers a post on AppClient.bus. A non-2xx reply goes to UiUtils.reportResponseError,
 * and a transport failure goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class ProductEntityCallback implements Callback<ProductEntity> {

    public final AppClient.ApiCallback callback;

    public ProductEntityCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ProductEntity> call, Response<ProductEntity> response) {
        // With no listener set, the bus post is skipped along with everything else.
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
            UiUtils.postEvent(AppClient.bus);
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<ProductEntity> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
