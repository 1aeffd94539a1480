/*
 * Forwards a Retrofit call typed on SuccessResponse to an AppClient.ApiCallback. On a 2xx code,
 * onSuccess receives the body and a bus event is then posted through AppClient.bus. Error codes
 * and transport failures go through UiUtils. With a null listener nothing is forwarded and no
 * event is posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessTrackedCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessTrackedCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<SuccessResponse> call, final Response<SuccessResponse> response) {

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
