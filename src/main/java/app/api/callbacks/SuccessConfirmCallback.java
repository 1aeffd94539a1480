/*
 * Hands SuccessResponse results to the listener and, on a 2xx reply, signals AppClient.bus through
 * UiUtils.postEvent. A null listener suppresses the whole callback, including that post.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessConfirmCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessConfirmCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    /**
     * Only the HTTP status decides the branch; the contents of the SuccessResponse body are not
     * inspected before onSuccess and the post.
     */
    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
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
