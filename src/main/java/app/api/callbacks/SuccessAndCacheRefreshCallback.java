/*
 * Forwards a SuccessResponse to an AppClient.ApiCallback and, after a 2xx only, posts to
 * AppClient.bus through UiUtils.postEvent, while error statuses and failures go to UiUtils
 * reporters.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessAndCacheRefreshCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessAndCacheRefreshCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        // Runs after onSuccess and never on an error status or failure, so bus subscribers hear
        // only of completed requests.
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
