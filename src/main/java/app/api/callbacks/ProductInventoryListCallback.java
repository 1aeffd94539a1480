/*
 * Sends the ProductInventoryList result of a Retrofit call to an AppClient.ApiCallback, routing
 * error statuses and transport failures through UiUtils instead.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.ProductInventoryList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductInventoryListCallback implements Callback<ProductInventoryList> {

  public final AppClient.ApiCallback listener;

  public ProductInventoryListCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<ProductInventoryList> call, Response<ProductInventoryList> response) {
    if (listener != null) {
      // A 2xx response with an empty body still counts as success and reaches onSuccess.
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<ProductInventoryList> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
