/*
 * Feeds a list of GetSubscriptionsModel items from a request to the listener. The generic List
 * type makes Retrofit's converter parse the reply body into that list before onResponse runs.
 * Error statuses and exceptions are reported through UiUtils, and no bus event is posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.premiumfeatures.GetSubscriptionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionsListCallback implements Callback<List<GetSubscriptionsModel>> {
    public final AppClient.ApiCallback listener;

    public SubscriptionsListCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<List<GetSubscriptionsModel>> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<List<GetSubscriptionsModel>> call, final Response<List<GetSubscriptionsModel>> response) {
        if (listener != null) {
            // A bodiless 204 or 205 reply reaches onSuccess as a null list rather than an empty
            // one.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
