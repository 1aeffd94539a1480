/*
 * Relays a SuccessResponse call to an AppClient.ApiCallback with no bus post. A 2xx body goes to
 * onSuccess, and a non-2xx reply goes to UiUtils.reportResponseError. A transport failure is
 * logged and then passed to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class RequestOtpResendCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public RequestOtpResendCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        // This log runs before the null check, so failures are logged even without a listener.
        // String.valueOf turns a null message into the text "null".
        Log.e("RequestOtpResendAPI",String.valueOf(t.getMessage()));
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
