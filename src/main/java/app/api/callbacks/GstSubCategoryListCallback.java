/*
 * Forwards a call returning a list of GSTSubCategoryModel to an AppClient.ApiCallback. A 2xx list
 * goes to onSuccess, a non-2xx reply goes to UiUtils.reportResponseError, and a transport failure
 * goes to UiUtils.reportThrowable. Nothing is posted on any bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.GSTSubCategoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class GstSubCategoryListCallback implements Callback<List<GSTSubCategoryModel>> {

    public final AppClient.ApiCallback callback;

    public GstSubCategoryListCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<GSTSubCategoryModel>> call, Response<List<GSTSubCategoryModel>> response) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            // Retrofit gives a null body for a 204 or 205 reply, so onSuccess may receive null
            // rather than an empty list.
            callback.onSuccess(response.body());
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<List<GSTSubCategoryModel>> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
