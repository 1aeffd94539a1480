/*
 * Behaves the same as RawResponseBodyCallback: a raw okhttp3 ResponseBody goes to onSuccess on
 * 2xx, and errors and failures go to UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseBodyResultCallback implements Callback<ResponseBody> {

  public final AppClient.ApiCallback listener;

  public ResponseBodyResultCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        // The body is not parsed here; reading and closing it is left to the listener.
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
