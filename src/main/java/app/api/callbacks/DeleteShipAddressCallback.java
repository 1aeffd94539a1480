/*
 * Passes a SuccessResponse call's outcome to an AppClient.ApiCallback. Failures are logged first
 * and then reported through UiUtils, and a 2xx body is delivered before a post on AppClient.bus.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteShipAddressCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public DeleteShipAddressCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        // Logs even when no listener is set; String.valueOf turns a null message into "null", so
        // Log.e never receives null.
        Log.e("deleteShipAddress", String.valueOf(t.getMessage()));
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
