/*
 * Hands a ShipperDetailsResponseModel result to an optional listener and nothing else. A 2xx body
 * goes to onSuccess, a non-2xx status goes to UiUtils.reportResponseError with the whole Response,
 * and a network or conversion exception goes to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.ShipperDetailsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the shipper details to the listener. Unlike the refresh callbacks, it posts no bus event.
 */
public class ShipperDetailsResponseCallback implements Callback<ShipperDetailsResponseModel> {

    /**
     * Private and final, so the target cannot change after construction; null is allowed.
     */
    final private AppClient.ApiCallback listener;

    public ShipperDetailsResponseCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ShipperDetailsResponseModel> call, Throwable t) {
        if(listener != null){
            // Exceptions arrive here rather than in onResponse, so no status is available.
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<ShipperDetailsResponseModel> call, Response<ShipperDetailsResponseModel> response) {
        // A null listener turns both methods into no-ops.
        if(listener != null){
            if(response.isSuccessful()){
                // The body may be null on a 2xx response, so the listener must accept null.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
