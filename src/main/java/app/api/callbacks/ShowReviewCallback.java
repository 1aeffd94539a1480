/*
 * Delivers a ShowReviewResponse from a Retrofit call to an AppClient.ApiCallback, with the body
 * going to onSuccess on 2xx and error statuses or failures going to UiUtils reporting methods.
 */
package app.api.callbacks;

import androidx.annotation.NonNull;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.reviewrating.ShowReviewResponse;

import retrofit2.Call;
import retrofit2.Response;

public class ShowReviewCallback implements retrofit2.Callback<ShowReviewResponse> {

  public final AppClient.ApiCallback listener;

  public ShowReviewCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  /**
   * The NonNull marks on these parameters are lint hints only and add no runtime check.
   */
  @Override
  public void onResponse(@NonNull Call<ShowReviewResponse> call,
      @NonNull Response<ShowReviewResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(@NonNull Call<ShowReviewResponse> call, @NonNull Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
