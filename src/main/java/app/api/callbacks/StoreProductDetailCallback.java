/*
 * Forwards a StoreProductDetail from a Retrofit call to an AppClient.ApiCallback; on a transport
 * failure it also writes the message to the Android error log before reporting.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.StoreProductDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreProductDetailCallback implements Callback<StoreProductDetail> {

  public final AppClient.ApiCallback listener;

  public StoreProductDetailCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<StoreProductDetail> call, Response<StoreProductDetail> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<StoreProductDetail> call, Throwable t) {
    // Runs ahead of the listener check, so failures are logged even with no listener; a null
    // message is logged as the text null.
    Log.e("GetProductAPI", String.valueOf(t.getMessage()));
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
