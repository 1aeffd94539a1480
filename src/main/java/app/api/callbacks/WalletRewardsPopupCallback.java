/*
 * Adapts a Retrofit call for WalletRewardsPopupResponse to an AppClient.ApiCallback. A 2xx body
 * goes to onSuccess, and a bus event is then posted through AppClient.bus. Error codes go to
 * UiUtils.reportResponseError and transport failures to UiUtils.reportThrowable. A null listener
 * drops every outcome, including the event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.WalletRewardsPopupResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletRewardsPopupCallback implements Callback<WalletRewardsPopupResponse> {

    public final AppClient.ApiCallback listener;

    public WalletRewardsPopupCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<WalletRewardsPopupResponse> call, Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(Call<WalletRewardsPopupResponse> call, Response<WalletRewardsPopupResponse> response) {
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
