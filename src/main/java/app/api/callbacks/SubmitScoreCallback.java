/*
 * Sends a SubmitScoreResponse from a Retrofit call to an AppClient.ApiCallback: the body on a 2xx
 * status, otherwise the response or the throwable to the matching UiUtils reporter.
 */
package app.api.callbacks;

import androidx.annotation.NonNull;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.reviewrating.SubmitScoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitScoreCallback implements Callback<SubmitScoreResponse> {

  public final AppClient.ApiCallback listener;

  public SubmitScoreCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(@NonNull Call<SubmitScoreResponse> call,
      @NonNull Response<SubmitScoreResponse> response) {
    // With a null listener neither branch runs, so a failed submission goes unreported.
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(@NonNull Call<SubmitScoreResponse> call, @NonNull Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
