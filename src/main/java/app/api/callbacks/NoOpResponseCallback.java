/*
 * Ignores every HTTP response, 2xx or not, because onResponse is empty. Only a transport or
 * conversion failure reaches the stored listener, through UiUtils.reportThrowable, and only when
 * that listener is non-null.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class NoOpResponseCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public NoOpResponseCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
