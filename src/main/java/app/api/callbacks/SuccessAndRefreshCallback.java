/*
 * Passes a SuccessResponse to an AppClient.ApiCallback on 2xx and then posts to the shared
 * AppClient.bus; error statuses and transport failures are handed to UiUtils instead.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessAndRefreshCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessAndRefreshCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        // The event is posted only inside the null check, so with no listener no event goes out
        // even on success.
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
