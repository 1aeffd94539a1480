/*
 * Delivers a StoreSummary call's outcome to an AppClient.ApiCallback. Failures are logged and
 * reported through UiUtils, non-2xx responses are reported, and a 2xx body goes to onSuccess with
 * no bus post.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.store.StoreSummary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreSummaryCallback implements Callback<StoreSummary> {
    public final AppClient.ApiCallback listener;

    public StoreSummaryCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<StoreSummary> call, Throwable t) {
        // Runs whether or not a listener is set; String.valueOf logs "null" when the throwable has
        // no message.
        Log.e("GetStoreSummaryAPI", String.valueOf(t.getMessage()));
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<StoreSummary> call, Response<StoreSummary> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
