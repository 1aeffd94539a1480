/*
 * Callback for a call returning SuccessResponse that keeps only the listener. When the listener is
 * set, it forwards a 2xx body to onSuccess before posting on AppClient.bus, or reports errors
 * through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessResponseCallbackTwo implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback listener;

    public SuccessResponseCallbackTwo(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
        if (listener != null) {
            // A 500 reply still arrives in onResponse; isSuccessful is false for it, so it is
            // reported as a response error.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
