/*
 * Forwards a GSTCategoryListModel call to an AppClient.ApiCallback: a 2xx body goes to onSuccess,
 * a non-2xx reply goes to UiUtils.reportResponseError, and a transport or conversion failure goes
 * to UiUtils.reportThrowable. No event is posted on AppClient.bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.GSTCategoryListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"WeakerAccess"})
public class GstCategoryListCallback implements Callback<GSTCategoryListModel> {

    public final AppClient.ApiCallback callback;

    public GstCategoryListCallback(AppClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<GSTCategoryListModel> call, Response<GSTCategoryListModel> response) {
        // A null listener turns every response into a no-op.
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            UiUtils.reportResponseError(response, callback);
        }
    }

    @Override
    public void onFailure(Call<GSTCategoryListModel> call, Throwable t) {
        if (callback != null) {
            UiUtils.reportThrowable(t, callback);
        }
    }
}
