/*
 * Turns a Retrofit SuccessResponse result into listener calls, posting to AppClient.bus only after
 * a 2xx reply has been delivered to onSuccess.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessRetryCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessRetryCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs on transport errors or cancellation, not on HTTP error codes; those arrive in
     * onResponse with isSuccessful false.
     */
    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // If onSuccess throws, this post is skipped.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
