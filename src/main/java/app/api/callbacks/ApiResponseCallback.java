/*
 * Routes the result of an untyped Retrofit call to an AppClient.ApiCallback: a 2xx body goes to
 * onSuccess, and both error responses and transport failures go to UiUtils reporting helpers.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiResponseCallback implements Callback {

    /**
     * When null, both callbacks return without doing anything.
     */
    final private AppClient.ApiCallback listener;

    public ApiResponseCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
