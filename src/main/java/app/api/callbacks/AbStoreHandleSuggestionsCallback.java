/*
 * Hands the result of an AbStoreHandleSuggestionsModel request to an AppClient.ApiCallback. On a
 * 2xx status the body goes to onSuccess, followed by a post to AppClient.bus. Other statuses go to
 * UiUtils.reportResponseError and failures to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.AbStoreHandleSuggestionsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbStoreHandleSuggestionsCallback implements Callback<AbStoreHandleSuggestionsModel> {
    public final AppClient.ApiCallback listener;

    public AbStoreHandleSuggestionsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<AbStoreHandleSuggestionsModel> call,
                           Response<AbStoreHandleSuggestionsModel> response) {
        if (listener != null) {
            // isSuccessful means a status from 200 to 299; body() can still be null there, as with
            // a 204, and is passed on unchanged.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<AbStoreHandleSuggestionsModel> call, Throwable t) {
        if (listener != null) UiUtils.reportThrowable(t, listener);
    }
}
