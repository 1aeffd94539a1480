/*
 * Delivers the List of String from a Retrofit call to an AppClient.ApiCallback, or reports an
 * error status or a failure through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StringListCallback implements Callback<List<String>> {

  public final AppClient.ApiCallback listener;

  public StringListCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<List<String>> call, Response<List<String>> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        // Only the body goes to the listener; headers and the status code of a successful response
        // are not passed on.
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<List<String>> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
