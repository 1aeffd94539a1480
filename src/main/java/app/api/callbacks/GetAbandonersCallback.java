/*
 * Hands the GetAbandonersModel result of a Retrofit call to an AppClient.ApiCallback, or, for an
 * error status or a thrown failure, passes the listener to a UiUtils reporting method.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.abandoncarts.GetAbandonersModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAbandonersCallback implements Callback<GetAbandonersModel> {

  public final AppClient.ApiCallback listener;

  public GetAbandonersCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<GetAbandonersModel> call,
      Response<GetAbandonersModel> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        // Receives the whole Response, which still carries the status code and the unread error
        // body.
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<GetAbandonersModel> call, Throwable e) {
    if (listener != null) {
      UiUtils.reportThrowable(e, listener);
    }
  }
}
