/*
 * Forwards a SuccessResponse from a Retrofit call to an AppClient.ApiCallback, giving 2xx bodies
 * to onSuccess and reporting non-2xx replies and transport errors through UiUtils. No bus event is
 * posted on any path.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessCallback2 implements Callback<SuccessResponse> {
    final private AppClient.ApiCallback listener;

    public SuccessCallback2(AppClient.ApiCallback listener){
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
        // A null listener discards the outcome without logging.
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }
}
