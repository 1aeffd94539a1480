/*
 * Relays a Retrofit call for GetStoreContactGroupsResponse to an AppClient.ApiCallback. A 2xx
 * response passes its body to onSuccess, and Retrofit may leave that body null for empty content.
 * Error codes go to UiUtils.reportResponseError and transport failures to UiUtils.reportThrowable.
 * Nothing is posted to the bus, and a null listener drops every outcome.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.contactgroups.GetStoreContactGroupsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetStoreContactGroupsCallback implements Callback<GetStoreContactGroupsResponse> {
    public final AppClient.ApiCallback listener;

    public GetStoreContactGroupsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<GetStoreContactGroupsResponse> call, Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(Call<GetStoreContactGroupsResponse> call, Response<GetStoreContactGroupsResponse> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
