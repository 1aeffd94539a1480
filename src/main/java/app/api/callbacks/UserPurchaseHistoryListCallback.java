/*
 * Delivers a UserPurchaseHistoryList to an AppClient.ApiCallback on a 2xx status, and sends other
 * statuses to UiUtils.reportResponseError. Transport failures take a different route: they are
 * written only to the Android log.
 */
package app.api.callbacks;

import android.util.Log;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.UserPurchaseHistoryList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPurchaseHistoryListCallback implements Callback<UserPurchaseHistoryList> {
    public final AppClient.ApiCallback listener;

    public UserPurchaseHistoryListCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<UserPurchaseHistoryList> call, Response<UserPurchaseHistoryList> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

    @Override
    public void onFailure(Call<UserPurchaseHistoryList> call, Throwable t) {
        // Logs under "userpurchaseHistoryAPI" whether or not a listener is set; String.valueOf
        // prints "null" for a missing message, and no listener method is called here.
        Log.e("userpurchaseHistoryAPI", String.valueOf(t.getMessage()));

    }
}
