/*
 * Passes the outcome of a payment initiation call returning
 * CustomThemeChargesPaymentInitiationResponse to a listener. Retrofit calls one of the two
 * overrides per call; each first checks the listener for null, then either forwards the body or
 * hands the error to UiUtils.
 */
package app.api.callbacks;

import androidx.annotation.NonNull;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.CustomThemeChargesPaymentInitiationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomThemeChargesCallback implements Callback<CustomThemeChargesPaymentInitiationResponse> {
    public final AppClient.ApiCallback listener;

    public CustomThemeChargesCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Call<CustomThemeChargesPaymentInitiationResponse> call, @NonNull Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(@NonNull Call<CustomThemeChargesPaymentInitiationResponse> call, @NonNull Response<CustomThemeChargesPaymentInitiationResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
