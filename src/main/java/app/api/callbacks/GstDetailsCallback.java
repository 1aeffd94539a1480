/*
 * Passes a GstDetailsResponseModel call's result to an AppClient.ApiCallback. A 2xx body goes to
 * onSuccess, thrown errors and non-2xx responses are reported through UiUtils, and no bus post
 * follows success.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.GstDetailsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GstDetailsCallback implements Callback<GstDetailsResponseModel> {
    public final AppClient.ApiCallback listener;

    public GstDetailsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<GstDetailsResponseModel> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<GstDetailsResponseModel> call, Response<GstDetailsResponseModel> response) {
        if (listener != null) {
            // A 2xx response with no content reaches onSuccess as null, so the listener must
            // handle a null body.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
