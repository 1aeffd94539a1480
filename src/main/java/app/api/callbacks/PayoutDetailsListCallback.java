/*
 * Delivers a list of PayoutDetails from a Retrofit call to an AppClient.ApiCallback, or sends an
 * error status or transport failure to the matching UiUtils reporter.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.payout.PayoutDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutDetailsListCallback implements Callback<List<PayoutDetails>> {

  public final AppClient.ApiCallback listener;

  public PayoutDetailsListCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(
      Call<List<PayoutDetails>> call, Response<List<PayoutDetails>> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        // The list is handed over as received, so it may be null or empty, and no copy is made
        // here.
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<List<PayoutDetails>> call, Throwable t) {
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
