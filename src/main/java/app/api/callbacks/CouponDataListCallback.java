/*
 * Forwards the result of a Retrofit call that returns a list of CouponDataModel to an
 * AppClient.ApiCallback, sending 2xx bodies to onSuccess and error statuses or failures to
 * UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.coupons.CouponDataModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponDataListCallback implements Callback<List<CouponDataModel>> {

  public final AppClient.ApiCallback listener;

  public CouponDataListCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<List<CouponDataModel>> call,
      Response<List<CouponDataModel>> response) {
    if (listener != null) {
      // isSuccessful is true for HTTP 200 to 299; the body can still be null, for example on a
      // 204, and it is passed on unchanged.
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<List<CouponDataModel>> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
