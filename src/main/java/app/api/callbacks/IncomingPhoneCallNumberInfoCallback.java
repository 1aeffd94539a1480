/*
 * Relays a Retrofit call for IncomingPhoneCallNumberInfoResponse to an AppClient.ApiCallback, with
 * no bus event posted and nothing done when the listener is null.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.IncomingPhoneCallNumberInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomingPhoneCallNumberInfoCallback implements Callback<IncomingPhoneCallNumberInfoResponse> {

    public final AppClient.ApiCallback listener;

    public IncomingPhoneCallNumberInfoCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<IncomingPhoneCallNumberInfoResponse> call, Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(Call<IncomingPhoneCallNumberInfoResponse> call, Response<IncomingPhoneCallNumberInfoResponse> response) {
        if (listener != null) {
            // isSuccessful covers codes 200 to 299, so a response such as 404 goes to
            // reportResponseError rather than onSuccess.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
