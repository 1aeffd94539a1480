/*
 * Passes a DifferentRTOShippersResponse from a Retrofit call to an AppClient.ApiCallback: the body
 * on a 2xx status, otherwise the response or throwable to the matching UiUtils reporter.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.DifferentRTOShippersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DifferentRtoShippersCallback implements Callback<DifferentRTOShippersResponse> {

  public final AppClient.ApiCallback listener;

  public DifferentRtoShippersCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<DifferentRTOShippersResponse> call,
      Response<DifferentRTOShippersResponse> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<DifferentRTOShippersResponse> call, Throwable t) {
    // Retrofit calls onFailure for network errors or when the request or response cannot be
    // converted; an HTTP error status arrives in onResponse instead.
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
