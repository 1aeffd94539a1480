/*
 * Forwards a ShippingAddressList from a Retrofit call to an AppClient.ApiCallback, and on a
 * transport failure it also writes the failure message to the Android error log before reporting
 * it.
 */
package app.api.callbacks;

import android.util.Log;

import com.melvevia.client.AppClient;
import com.ixneto.ShippingAddressList;

import app.core.bundle.UiUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingAddressListCallback implements Callback<ShippingAddressList> {

  public final AppClient.ApiCallback listener;

  public ShippingAddressListCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<ShippingAddressList> call, Response<ShippingAddressList> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<ShippingAddressList> call, Throwable t) {
    // Logs before the null check, so a failure is logged even when there is no listener;
    // String.valueOf turns a null message into the text null.
    Log.e("userpurchaseHistoryAPI", String.valueOf(t.getMessage()));
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
