/*
 * Delivers a NewGSTCategoryListModel result to an optional listener. A 2xx body goes to onSuccess
 * and a non-2xx status goes to UiUtils.reportResponseError. An exception from the network or from
 * converting the body goes through onFailure to UiUtils.reportThrowable. Nothing is posted to the
 * bus, and no other state is touched.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.NewGSTCategoryListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that forwards the GST category list result to an optional listener; it posts
 * no bus event.
 */
public class NewGstCategoryListCallback implements Callback<NewGSTCategoryListModel> {

    /**
     * Public and final; null is accepted and silences every outcome.
     */
    public final AppClient.ApiCallback listener;

    public NewGstCategoryListCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<NewGSTCategoryListModel> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<NewGSTCategoryListModel> call, Response<NewGSTCategoryListModel> response) {
        // A null listener drops the response without any other effect.
        if (listener != null) {
            if (response.isSuccessful()) {
                // Retrofit counts any 2xx as success; the body can be null, for example on 204.
                listener.onSuccess(response.body());
            } else {
                // Non-2xx responses go through the shared error reporter, not onSuccess.
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
