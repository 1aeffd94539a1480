/*
 * Delivers a CustomVariantListModel from a Retrofit call to an AppClient.ApiCallback and, on a 2xx
 * response only, also posts to the shared AppClient.bus through UiUtils.postEvent.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomVariantListCallback implements Callback<CustomVariantListModel> {

  public final AppClient.ApiCallback listener;

  public CustomVariantListCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<CustomVariantListModel> call,
      Response<CustomVariantListModel> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
        // Runs after onSuccess returns, so the listener has handled the body before the bus event
        // goes out; the error and failure paths post nothing.
        UiUtils.postEvent(AppClient.bus);
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<CustomVariantListModel> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
