/*
 * Forwards a PickupAddress from a Retrofit call to an AppClient.ApiCallback, then calls
 * UiUtils.postEvent with AppClient.bus after a 2xx reply. Error statuses and thrown failures are
 * reported through UiUtils without that event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.store.PickupAddress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickupAddressCallback implements Callback<PickupAddress> {

    final private AppClient.ApiCallback listener;

    public PickupAddressCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<PickupAddress> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<PickupAddress> call, Response<PickupAddress> response) {
        if(listener != null){
            if(response.isSuccessful()){
                // The listener receives the address before the bus event is posted.
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
