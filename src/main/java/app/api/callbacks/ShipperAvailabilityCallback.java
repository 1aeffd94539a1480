/*
 * Forwards a ShipperAvailability call to an AppClient.ApiCallback. A 2xx body goes to onSuccess, a
 * non-2xx reply goes to UiUtils.reportResponseError, and a transport or conversion failure goes to
 * UiUtils.reportThrowable. Nothing is posted on AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.orders.ShipperAvailability;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class ShipperAvailabilityCallback implements Callback<ShipperAvailability> {

    public final AppClient.ApiCallback callback;

    public ShipperAvailabilityCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ShipperAvailability> call, Response<ShipperAvailability> response) {
        // A null listener makes every response a no-op.
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<ShipperAvailability> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
