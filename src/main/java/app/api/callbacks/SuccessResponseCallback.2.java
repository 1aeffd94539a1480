/*
 * Passes a SuccessResponse from a Retrofit call to an AppClient.ApiCallback without posting any
 * bus event: the body on 2xx, otherwise the response or the throwable to UiUtils.
 */
package app.api.callbacks;

import androidx.annotation.NonNull;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessResponseCallback implements Callback<SuccessResponse> {

  public final AppClient.ApiCallback listener;

  public SuccessResponseCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(@NonNull Call<SuccessResponse> call,
      @NonNull Response<SuccessResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        // Success is judged only by the HTTP status; any flag inside SuccessResponse is left for
        // the listener to read.
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(@NonNull Call<SuccessResponse> call, @NonNull Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
