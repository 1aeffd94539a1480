/*
 * Forwards a SuccessResponse to an AppClient.ApiCallback and, after a 2xx only, posts to
 * AppClient.bus through UiUtils.postEvent, while errors and failures go to UiUtils reporters.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessAndTokenRefreshCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessAndTokenRefreshCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        // Posted even when the successful body is null, since only the HTTP status is checked.
        UiUtils.postEvent(AppClient.bus);
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<SuccessResponse> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
