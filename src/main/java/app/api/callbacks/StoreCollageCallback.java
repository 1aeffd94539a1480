/*
 * Passes a StoreCollageModel from a Retrofit call to an AppClient.ApiCallback. Failures are logged
 * under the tag RequestCollageFailed before being reported. A 2xx body goes to onSuccess, followed
 * by UiUtils.postEvent on AppClient.bus, and other statuses are reported through UiUtils.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCollageModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreCollageCallback implements Callback<StoreCollageModel> {

    final private AppClient.ApiCallback listener;

    public StoreCollageCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<StoreCollageModel> call, Throwable t) {
        // Log.e rejects a null message, and a throwable may carry none
        Log.e("RequestCollageFailed", String.valueOf(t.getMessage()));
        // The log line above runs even when no listener is set, so failures are still recorded.
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<StoreCollageModel> call, Response<StoreCollageModel> response) {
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
