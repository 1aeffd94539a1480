/*
 * Delivers a SuccessResponse to an AppClient.ApiCallback and, on 2xx, posts to AppClient.bus
 * through UiUtils.postEvent, while error statuses and failures go to the UiUtils reporters.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessAndRefreshHeaderCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessAndRefreshHeaderCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        // Follows onSuccess, so if the listener throws, the bus event is not posted.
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
