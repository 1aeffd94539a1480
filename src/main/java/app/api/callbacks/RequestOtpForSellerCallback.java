/*
 * Routes an ABRequestOTPResponseModel call's outcome to an AppClient.ApiCallback. Failures are
 * logged under their own tag and reported through UiUtils, and non-2xx responses are reported too.
 * A 2xx body reaches onSuccess before a post on AppClient.bus.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.ABRequestOTPResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestOtpForSellerCallback implements Callback<ABRequestOTPResponseModel> {
    public final AppClient.ApiCallback listener;

    public RequestOtpForSellerCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ABRequestOTPResponseModel> call, Throwable t) {
        // Runs before the listener check, so failures are logged even with no listener;
        // String.valueOf keeps a null message from reaching Log.e.
        Log.e("RequestOTPForSeller", String.valueOf(t.getMessage()));
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<ABRequestOTPResponseModel> call, Response<ABRequestOTPResponseModel> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
