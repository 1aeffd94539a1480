/*
 * Adapts a Retrofit call that returns ABOTPConfirmationResponseModel to an AppClient.ApiCallback.
 * A 2xx body goes to onSuccess, and a bus event is then posted through AppClient.bus. Non-2xx
 * responses and transport failures are handed, with the listener, to UiUtils. With a null listener
 * every outcome is dropped.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABOTPConfirmationCallback implements Callback<ABOTPConfirmationResponseModel> {
    public final AppClient.ApiCallback listener;

    public ABOTPConfirmationCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ABOTPConfirmationResponseModel> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    @Override
    public void onResponse(Call<ABOTPConfirmationResponseModel> call, final Response<ABOTPConfirmationResponseModel> response) {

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
