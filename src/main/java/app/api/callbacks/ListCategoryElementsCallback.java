/*
 * Delivers a ListCategoryElements response to an AppClient.ApiCallback, posting to AppClient.bus
 * after a successful body is handed over. Error statuses go to UiUtils.reportResponseError.
 * Failures are logged first and then reported.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.store.ListCategoryElements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListCategoryElementsCallback implements Callback<ListCategoryElements> {
    public final AppClient.ApiCallback listener;

    public ListCategoryElementsCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ListCategoryElements> call, Response<ListCategoryElements> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<ListCategoryElements> call, Throwable t) {
        // Sits before the null check, so failures are logged under "UpdateStoreAPI" even with no
        // listener; String.valueOf turns a null message into the text "null".
        Log.e("UpdateStoreAPI", String.valueOf(t.getMessage()));


        if (listener != null) UiUtils.reportThrowable(t, listener);

    }
}
