/*
 * Delivers a ShipperAvailability result to an optional listener: 2xx bodies go to onSuccess, other
 * statuses go to UiUtils.reportResponseError, and network or conversion exceptions go to
 * UiUtils.reportThrowable. The listener is the only recipient, and the static AppClient.bus is
 * never used.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.ShipperAvailability;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the shipper availability result to the listener. Unlike the refresh callbacks, it posts
 * no bus event.
 */
public class RescheduleTimeSlotsCallback implements Callback<ShipperAvailability> {

    /**
     * Set once by the constructor; a null value turns both methods into no-ops.
     */
    final private AppClient.ApiCallback listener;

    public RescheduleTimeSlotsCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ShipperAvailability> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<ShipperAvailability> call, Response<ShipperAvailability> response) {
        // A null listener silently drops both responses and failures.
        if(listener != null){
            if(response.isSuccessful()){
                // The body can be null even on a 2xx, so the listener must accept null.
                listener.onSuccess(response.body());
            } else {
                // Non-2xx statuses never call onSuccess, so the listener sees no body for them.
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
