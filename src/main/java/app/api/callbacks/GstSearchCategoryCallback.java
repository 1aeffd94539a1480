/*
 * Forwards a GSTSearchCategoryModelList from a Retrofit call to an AppClient.ApiCallback, with the
 * body going to onSuccess on 2xx and error statuses or failures going to UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.GSTSearchCategoryModelList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GstSearchCategoryCallback implements Callback<GSTSearchCategoryModelList> {

  public final AppClient.ApiCallback listener;

  public GstSearchCategoryCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(
      Call<GSTSearchCategoryModelList> call, Response<GSTSearchCategoryModelList> response) {
    // With a null listener the response is ignored here, and its error body is never read.
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<GSTSearchCategoryModelList> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
