/*
 * Retrofit callback that hands an AuthTokenModel result, or the error, to an AppClient.ApiCallback
 * listener; with a null listener both outcomes are dropped.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.AuthTokenModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthTokenCallback implements Callback<AuthTokenModel> {

  public final AppClient.ApiCallback listener;

  public AuthTokenCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onFailure(Call<AuthTokenModel> call, Throwable throwable) {
    if (listener != null) {
      UiUtils.reportThrowable(throwable, listener);
    }
  }

  @Override
  public void onResponse(Call<AuthTokenModel> call, Response<AuthTokenModel> response) {
    if (listener != null) {
      // isSuccessful is true only for 2xx statuses; any other status is routed to
      // reportResponseError instead of onSuccess.
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }
}
