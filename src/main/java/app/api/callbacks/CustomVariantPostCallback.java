/*
 * Delivers a CustomVariantListModel result to an optional listener. A 2xx status sends the body to
 * onSuccess and then posts to the static AppClient.bus. Other statuses go to
 * UiUtils.reportResponseError, and network or conversion exceptions go to UiUtils.reportThrowable,
 * with no event in either case.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the custom variant list to the listener and posts a bus event after each success.
 */
public class CustomVariantPostCallback implements Callback<CustomVariantListModel> {

    /**
     * Private and final, set only by the constructor; null is allowed.
     */
    final private AppClient.ApiCallback listener;

    public CustomVariantPostCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<CustomVariantListModel> call, Throwable t) {
        if(listener != null){
            // No bus event follows a failure.
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<CustomVariantListModel> call, Response<CustomVariantListModel> response) {
        // A null listener skips the listener call and the bus event alike.
        if(listener != null){
            if(response.isSuccessful()){
                // The body may be null on a 2xx response.
                listener.onSuccess(response.body());
                // Runs after onSuccess, so subscribers see any state the listener updated.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
