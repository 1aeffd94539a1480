/*
 * Passes the outcome of a Retrofit call returning a list of OnboardingVideosResponse to an
 * AppClient.ApiCallback. On a 2xx code the whole list is handed to onSuccess as one object, not
 * item by item. Error codes and transport failures go through UiUtils. No bus event is posted, and
 * a null listener discards every outcome.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.OnboardingVideosResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingVideosCallback implements Callback<List<OnboardingVideosResponse>> {
    public final AppClient.ApiCallback listener;

    public OnboardingVideosCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<List<OnboardingVideosResponse>> call, Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(Call<List<OnboardingVideosResponse>> call, Response<List<OnboardingVideosResponse>> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
