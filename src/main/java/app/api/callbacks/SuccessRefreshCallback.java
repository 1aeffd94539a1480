/*
 * Forwards a SuccessResponse to an AppClient.ApiCallback and, after a 2xx reply, calls
 * UiUtils.postEvent with the shared static AppClient.bus. Non-2xx replies and call failures are
 * reported through UiUtils and trigger no event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessRefreshCallback implements Callback<SuccessResponse> {

    final private AppClient.ApiCallback listener;

    public SuccessRefreshCallback(AppClient.ApiCallback listener){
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
        // Without a listener, neither the body nor the bus event is delivered.
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
