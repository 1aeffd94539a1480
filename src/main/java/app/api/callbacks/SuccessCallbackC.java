/*
 * Forwards a SuccessResponse to an AppClient.ApiCallback: a 2xx reply passes its body to onSuccess
 * with no bus event, and any other status or failed call is reported through UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessCallbackC implements Callback<SuccessResponse> {

    final private AppClient.ApiCallback listener;

    public SuccessCallbackC(AppClient.ApiCallback listener){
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
            if(response.isSuccessful()){
                // Success here means a 2xx status only; the body's own content is not checked
                // before it is passed on.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
