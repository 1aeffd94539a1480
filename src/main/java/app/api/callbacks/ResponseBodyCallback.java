/*
 * Gives the listener the raw OkHttp ResponseBody of a 2xx response, with no conversion. Error
 * statuses and failures go to the UiUtils reporters. No bus event follows.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseBodyCallback implements Callback<ResponseBody> {
    public final AppClient.ApiCallback listener;

    public ResponseBodyCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                // The listener receives the stream itself, which can be read only once and should
                // be closed by whoever consumes it.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }
}
