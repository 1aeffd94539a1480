/*
 * Relays a Retrofit call typed on SuccessResponse to an AppClient.ApiCallback. A 2xx response
 * calls onSuccess with its body and then posts an event on AppClient.bus. Other codes and
 * transport failures are handed, with the listener, to UiUtils. A null listener means nothing is
 * forwarded or posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessTrackedCallbackAlt4 implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessTrackedCallbackAlt4(AppClient.ApiCallback listener) {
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
