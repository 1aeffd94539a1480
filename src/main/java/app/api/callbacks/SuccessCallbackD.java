/*
 * Sends a SuccessResponse from a Retrofit call to an AppClient.ApiCallback. On 2xx it calls
 * onSuccess and then UiUtils.postEvent with AppClient.bus. Error statuses and transport failures
 * are reported through UiUtils without posting.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessCallbackD implements Callback<SuccessResponse> {

    final private AppClient.ApiCallback listener;

    public SuccessCallbackD(AppClient.ApiCallback listener){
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
            // Any status from 200 to 299 takes this branch, including replies whose body is null.
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
