/*
 * Maps a call returning SuccessResponse onto the listener. A 2xx body goes to onSuccess, followed
 * by a post to AppClient.bus. Other statuses go to reportResponseError, and thrown exceptions go
 * to reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessAckCallback implements Callback<SuccessResponse> {
    public final AppClient.ApiCallback listener;

    public SuccessAckCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
        if (listener != null) {
            // The bus post sits only in this branch, so error statuses and transport failures
            // never produce one.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
