/*
 * Delivers a SuccessResponse to an AppClient.ApiCallback. A 2xx reply hands the body to onSuccess
 * and then calls UiUtils.postEvent with AppClient.bus. Any other reply or failed call is reported
 * through UiUtils and posts no event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessRefreshCallbackC implements Callback<SuccessResponse> {

    final private AppClient.ApiCallback listener;

    public SuccessRefreshCallbackC(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        if(listener != null){
            // isSuccessful is true only for codes 200 to 299, so a 304 or 401 goes to the else
            // branch.
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
