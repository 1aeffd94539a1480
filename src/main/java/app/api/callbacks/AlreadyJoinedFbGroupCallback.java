/*
 * Routes the outcome of a Retrofit call that returns a list of AlreadyJoinedFbGroupResponse to an
 * AppClient.ApiCallback: a 2xx body goes to onSuccess, while an error status or a transport
 * failure goes to the matching UiUtils reporting method.
 */
package app.api.callbacks;

import androidx.annotation.NonNull;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.AlreadyJoinedFbGroupResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlreadyJoinedFbGroupCallback implements Callback<List<AlreadyJoinedFbGroupResponse>> {

  /**
   * May be null; both callbacks check it first, so with no listener the result is dropped and
   * nothing is reported.
   */
  public final AppClient.ApiCallback listener;

  public AlreadyJoinedFbGroupCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(
      @NonNull Call<List<AlreadyJoinedFbGroupResponse>> call,
      @NonNull Response<List<AlreadyJoinedFbGroupResponse>> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(@NonNull Call<List<AlreadyJoinedFbGroupResponse>> call,
      @NonNull Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
