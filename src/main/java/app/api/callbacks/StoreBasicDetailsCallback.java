/*
 * Passes a StoreBasicDetailsModel from a Retrofit call to an AppClient.ApiCallback on 2xx, and
 * hands error statuses and transport failures to UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.store.StoreBasicDetailsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreBasicDetailsCallback implements Callback<StoreBasicDetailsModel> {

  public final AppClient.ApiCallback listener;

  public StoreBasicDetailsCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<StoreBasicDetailsModel> call,
      Response<StoreBasicDetailsModel> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<StoreBasicDetailsModel> call, Throwable t) {
    // Unlike onResponse, this path calls the reporter whether or not a listener is set, so a null
    // listener reaches reportThrowable.
    UiUtils.reportThrowable(t, listener);
  }
}
