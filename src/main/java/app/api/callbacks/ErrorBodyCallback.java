/*
 * Routes a Retrofit call's outcome to two listeners. A 2xx body goes to the ApiCallback's
 * onSuccess, and a non-2xx error body is read as trimmed text for the Marker's onResponse.
 * Transport failures go to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.melvevia.client.AppClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class ErrorBodyCallback implements Callback<Throwable> {

    public final AppClient.ApiCallback callback;
    public final AppClient.Marker errorListener;

    public ErrorBodyCallback(AppClient.ApiCallback callback,AppClient.Marker errorListener) {
        this.callback = callback;
        this.errorListener = errorListener;
    }

    @Override
    public void onResponse(Call<Throwable> call, Response<Throwable> response) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            try {
                // The OkHttp error body can be read only once, and an error body of " bad "
                // arrives as "bad". An IOException raised while reading is only printed, so no
                // listener hears about that reply.
                String message = new HttpException(response).response().errorBody().string().trim();
                errorListener.onResponse(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<Throwable> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
