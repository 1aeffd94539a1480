/*
 * Connects a sign-up Retrofit call to an AppClient.ApiCallback, sending a parsed
 * SignUpResponseModel to onSuccess on a 2xx reply and routing non-2xx replies and exceptions to
 * UiUtils reporting helpers.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.signup.SignUpResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpResponseCallback implements Callback<SignUpResponseModel> {

    final private AppClient.ApiCallback listener;

    public SignUpResponseCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SignUpResponseModel> call, Throwable t) {
        if(listener != null){
            // Retrofit runs exactly one of onFailure or onResponse for a given call, so the
            // listener hears once per request.
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<SignUpResponseModel> call, Response<SignUpResponseModel> response) {
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
