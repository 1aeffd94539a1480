/*
 * Adapts a Retrofit callback for an ABOTPConfirmationResponseModel call to the shared
 * AppClient.ApiCallback listener. Thrown errors and non-2xx responses go to the UiUtils reporters.
 * A 2xx body goes to onSuccess and is then followed by a post on AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbOtpConfirmationCallback implements Callback<ABOTPConfirmationResponseModel> {
    /**
     * May be null; in that case every outcome is dropped and nothing is posted.
     */
    public final AppClient.ApiCallback listener;

    public AbOtpConfirmationCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ABOTPConfirmationResponseModel> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<ABOTPConfirmationResponseModel> call, Response<ABOTPConfirmationResponseModel> response) {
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
