/*
 * Forwards a StoreHandleAvailableModel call's result to an AppClient.ApiCallback. onSuccess gets a
 * 2xx body, thrown errors and other status codes are reported through UiUtils, and nothing is
 * posted on AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.store.StoreHandleAvailableModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreHandleAvailableCallback implements Callback<StoreHandleAvailableModel> {
    public final AppClient.ApiCallback listener;

    public StoreHandleAvailableCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<StoreHandleAvailableModel> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<StoreHandleAvailableModel> call, Response<StoreHandleAvailableModel> response) {
        // Both branches depend on the listener; when it is null, the response, including an error
        // status, is dropped.
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
