/*
 * Sends a SuccessResponse to an AppClient.ApiCallback on 2xx and then posts to the shared
 * AppClient.bus; error statuses and transport failures are reported through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessAndSyncCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessAndSyncCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        // Nothing from the response goes with the event; postEvent receives only the bus.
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
