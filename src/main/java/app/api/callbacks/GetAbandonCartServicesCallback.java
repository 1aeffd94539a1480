/*
 * Passes the outcome of a GetAbandonCartServicesModel request to an AppClient.ApiCallback. A 2xx
 * body goes to onSuccess, a non-2xx response to UiUtils.reportResponseError, and a transport
 * failure to UiUtils.reportThrowable. Unlike several other callbacks in this package, it posts no
 * event to AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.abandoncarts.GetAbandonCartServicesModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAbandonCartServicesCallback implements Callback<GetAbandonCartServicesModel> {
    public final AppClient.ApiCallback listener;

    public GetAbandonCartServicesCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GetAbandonCartServicesModel> call, Response<GetAbandonCartServicesModel> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<GetAbandonCartServicesModel> call, Throwable t) {
        // With a null listener the failure is dropped without any logging.
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }
}
