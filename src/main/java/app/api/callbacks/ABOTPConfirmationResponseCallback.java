/*
 * Routes the outcome of a Retrofit call for ABOTPConfirmationResponseModel to an
 * AppClient.ApiCallback. A 2xx response passes its body to onSuccess and then posts to
 * AppClient.bus. An error status or a transport failure goes to the matching UiUtils reporter.
 * With a null listener nothing happens.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABOTPConfirmationResponseCallback implements Callback<ABOTPConfirmationResponseModel> {
    public final AppClient.ApiCallback listener;

    public ABOTPConfirmationResponseCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ABOTPConfirmationResponseModel> call,
                           Response<ABOTPConfirmationResponseModel> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Runs only after onSuccess returns, so the listener has handled the body before
                // the bus post; if onSuccess throws, the post is skipped.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<ABOTPConfirmationResponseModel> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
