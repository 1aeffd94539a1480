/*
 * Hands a SuccessResponse from a Retrofit call to an AppClient.ApiCallback, running onSuccess and
 * then UiUtils.postEvent with AppClient.bus after a 2xx reply. Error statuses and call failures go
 * to UiUtils reporting without an event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessRefreshCallbackF implements Callback<SuccessResponse> {

    final private AppClient.ApiCallback listener;

    public SuccessRefreshCallbackF(AppClient.ApiCallback listener){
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
        // A null listener also suppresses the bus event, since the post sits inside this check.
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
