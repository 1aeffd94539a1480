/*
 * Delivers a list of strings from a Retrofit call to an AppClient.ApiCallback, and reports network
 * failures and non-2xx responses through UiUtils; a null listener silences both.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StringListCallback2 implements Callback<List<String>> {

    public final AppClient.ApiCallback listener;

    public StringListCallback2(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<List<String>> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<List<String>> call, final Response<List<String>> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                // The list reaches the listener as the converter produced it, and it is null when
                // a 2xx response carries no body.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
