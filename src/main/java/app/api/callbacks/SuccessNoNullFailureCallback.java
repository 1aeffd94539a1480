/*
 * Delivers a SuccessResponse to an AppClient.ApiCallback and posts to AppClient.bus after a 2xx,
 * while error statuses go to UiUtils reporters and failures are reported in every case.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessNoNullFailureCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessNoNullFailureCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        UiUtils.postEvent(AppClient.bus);
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<SuccessResponse> call, Throwable t) {
    // Has no listener check, so reportThrowable is called even when listener is null.
    UiUtils.reportThrowable(t, listener);
  }
}
