/*
 * Routes a WABusinessNudge response to an AppClient.ApiCallback. A 2xx body goes to onSuccess and
 * is followed by a post to AppClient.bus. Error statuses and failures go to the UiUtils reporters.
 * A null listener suppresses all of it.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.WABusinessNudge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WABusinessNudgeCallback implements Callback<WABusinessNudge> {
    public final AppClient.ApiCallback listener;

    public WABusinessNudgeCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<WABusinessNudge> call, Response<WABusinessNudge> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Runs after onSuccess, so the listener holds the nudge before the bus post goes
                // out.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<WABusinessNudge> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }
}
