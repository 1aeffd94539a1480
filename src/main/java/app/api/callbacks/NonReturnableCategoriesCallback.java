/*
 * Relays a NonReturnableCategories call to an AppClient.ApiCallback. A 2xx body goes to onSuccess,
 * a non-2xx reply goes to UiUtils.reportResponseError, and a failure with no HTTP reply goes to
 * UiUtils.reportThrowable. No bus event is posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.NonReturnableCategories;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class NonReturnableCategoriesCallback implements Callback<NonReturnableCategories> {

    public final AppClient.ApiCallback callback;

    public NonReturnableCategoriesCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<NonReturnableCategories> call, Response<NonReturnableCategories> response) {
        // The early return leaves a call made without a listener silent on every reply.
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<NonReturnableCategories> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
