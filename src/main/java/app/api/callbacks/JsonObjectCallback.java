/*
 * Delivers an untyped Gson JsonObject body to the listener on a 2xx status and then posts to
 * AppClient.bus. Non-2xx statuses go to UiUtils.reportResponseError, and thrown errors go to
 * UiUtils.reportThrowable. The listener receives the tree as parsed, so any field lookup and null
 * check is left to it.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;

/**
 * Passes the raw response body to the listener, then posts a bus event on success.
 */
public class JsonObjectCallback implements Callback<JsonObject> {

    /**
     * May be null; both methods test it first.
     */
    final private AppClient.ApiCallback listener;

    public JsonObjectCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A null listener drops both failures and responses, and no event is posted.
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
                // Posted only on 2xx responses. Error responses never reach the bus.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }


}
