/*
 * Retrofit hooks for a GalnoVexDetails request: each outcome reaches the stored listener through
 * onSuccess or a UiUtils reporting helper, and nothing happens while the listener is null.
 */
package app.api.callbacks;

import androidx.annotation.NonNull;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.galnoVex.GalnoVexDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback delivering GalnoVexDetails to the listener; it posts no bus event.
 */
public class GalnoVexCallback implements Callback<GalnoVexDetails> {
    public final AppClient.ApiCallback listener;

    public GalnoVexCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Call<GalnoVexDetails> call, @NonNull Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(@NonNull Call<GalnoVexDetails> call, @NonNull Response<GalnoVexDetails> response) {
        if (listener != null) {
            // Statuses outside 200–299 fall through to the else branch with the error response.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
