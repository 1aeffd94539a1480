/*
 * Forwards a SuccessResponse call to an AppClient.ApiCallback and then posts on AppClient.bus
 * after a 2xx reply. A non-2xx reply goes to UiUtils.reportResponseError, and a transport failure
 * goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class SuccessResponseNoopCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback callback;

    public SuccessResponseNoopCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if (callback == null) return;
        // isSuccessful is true for codes 200 to 299, so a 201 also reaches onSuccess and the bus
        // post.
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
            UiUtils.postEvent(AppClient.bus);
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
