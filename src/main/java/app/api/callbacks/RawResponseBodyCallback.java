/*
 * Gives an AppClient.ApiCallback the unconverted okhttp3 ResponseBody of a Retrofit call on 2xx,
 * and reports error statuses and failures through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RawResponseBodyCallback implements Callback<ResponseBody> {

  public final AppClient.ApiCallback listener;

  public RawResponseBodyCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        // The listener receives an unread stream; whoever reads it should close it, as OkHttp
        // requires for response bodies.
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
